/*
 * The customer's home screen loads the offers from CustomHttpClient.getAll() into a list when it
 * is created. Its options menu starts Cliente_buscar with an "op" extra that names the kind of
 * search, or drops the saved role and goes back to Main. The static cargarLista is the only place
 * where offers are turned into list rows and taps are wired, so the search results behave the same
 * way as this list.
 */
package com.calnenor.borrachoerrante;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ClienteView extends Activity {
	private ListView ofertas;
	/**
	 * Each screen builds its own CustomHttpClient; this one is used only once, in onCreate.
	 */
	private CustomHttpClient handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clienteview);
		ofertas = (ListView) findViewById(R.id.clienteviewlist);
		handler = new CustomHttpClient();
		// The list is filled only when the screen is created, so it shows the server's offers as
		// they were when the screen opened.
		cargarLista(this, ofertas, handler.getAll());
	}

	/** Shows the offers in the list; a tap opens Cliente_prodselect. Cliente_buscar uses it too. */
	static void cargarLista(final Activity activity, ListView ofertas, ArrayList<LineaOferta> lista) {
		// One row per LineaOferta, in the list's order; an empty list gives an empty adapter and
		// no rows.
		ElementLineaOferta[] element_data = new ElementLineaOferta[lista.size()];
		for (int i = 0; i < element_data.length; i++) {
			// Every row gets the same cocktail icon; only the name, price and id differ from offer
			// to offer.
			element_data[i] = new ElementLineaOferta(R.drawable.cocktail, lista.get(i).pname, lista.get(i).precio, lista.get(i).id);
		}
		ofertas.setAdapter(new ElementAdapter(activity, R.layout.ofertas_list_row, element_data));
		ofertas.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The offer id is parsed from the id TextView of the tapped row, not taken from
				// position or id, so the row layout must show LineaOferta.id as a plain number for
				// Long.parseLong.
				TextView rowid = (TextView) view.findViewById(R.id.ofertas_list_row_id);
				// The Activity passed in (this screen or Cliente_buscar) starts the detail, so
				// going back returns to whichever list was tapped.
				Intent intent = new Intent(activity, Cliente_prodselect.class);
				intent.putExtra("pid", Long.parseLong(rowid.getText().toString()));
				activity.startActivity(intent);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.clientviewmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = new Intent();
		// The three search items only choose the "op" value and then break to the shared start
		// below.
		switch (item.getItemId()) {
		case R.id.bbar:
			intent.putExtra("op", "bar");
			break;
		case R.id.bprice:
			intent.putExtra("op", "price");
			break;
		case R.id.bproducts:
			intent.putExtra("op", "pro");
			break;
		case R.id.setings:
			// gives up the saved role, so Main asks for it again
			SharedPreferences.Editor editor = getSharedPreferences("MisPrefs", Context.MODE_PRIVATE).edit();
			// commit() writes at once, before Main is started, so Main already finds no "estado"
			// and asks for the role again.
			editor.remove("estado");
			editor.commit();
			startActivity(new Intent(this, Main.class));
			// Finishing keeps the back button from returning to the customer screen after the role
			// is dropped.
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
		// Reached only by the three search items; the settings item has returned earlier and
		// unknown items go to the superclass.
		intent.setClass(getApplicationContext(), Cliente_buscar.class);
		startActivity(intent);
		return true;
	}
}
