package com.calnenor.borrachoerrante;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ClienteView extends Activity {
	private ListView ofertas;
	private ElementAdapter adapter;
	private CustomHttpClient handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clienteview);
		ofertas = (ListView) findViewById(R.id.clienteviewlist);
		handler = new CustomHttpClient();
		cargarLista();
		ofertas.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView rowid = (TextView) view.findViewById(R.id.ofertas_list_row_id);
				goCliente_prodselect(Long.parseLong(rowid.getText().toString()));
			}
		});
	}

	protected void goCliente_prodselect(long pid) {
		Intent Registration = new Intent(this, Cliente_prodselect.class);
		Registration.putExtra("pid", pid);
		startActivity(Registration);
	}

	private void cargarLista() {
		ArrayList<LineaOferta> lista = handler.getAll();
		ElementLineaOferta[] element_data = new ElementLineaOferta[lista.size()];
		for (int i = 0; i < element_data.length; i++) {
			element_data[i] = new ElementLineaOferta(R.drawable.cocktail, lista.get(i).pname, lista.get(i).precio, lista.get(i).id);
		}
		adapter = new ElementAdapter(this, R.layout.ofertas_list_row, element_data);
		ofertas.setAdapter(adapter);
	}
}
