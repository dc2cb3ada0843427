/*
 * One of three search forms is shown, chosen by "op". The button passes the typed text to
 * goBuscar. goBuscar fetches the matching offers, replaces the form with the results layout,
 * labels it with the text and fills its list through ClienteView.cargarLista.
 */
package com.calnenor.borrachoerrante;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/** The customer's search; the extra "op" says by what: "bar", "price" or "pro" (product). */
public class Cliente_buscar extends Activity {
	private CustomHttpClient handler;
	/**
	 * Read once in onCreate; goBuscar branches on the same value, so the results layout always
	 * matches the form that was shown.
	 */
	private String op;
	private EditText buscar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new CustomHttpClient();
		// The intent must carry extras, as ClienteView's menu always provides.
		op = getIntent().getExtras().getString("op");
		Button boton;
		if (op.equals("bar")) {
			setContentView(R.layout.clientebuscarbar);
			buscar = (EditText) findViewById(R.id.clientebuscar_bar);
			boton = (Button) findViewById(R.id.btnclientebuscarbar);
		} else if (op.equals("price")) {
			setContentView(R.layout.clientebuscarprice);
			buscar = (EditText) findViewById(R.id.clientebuscar_pri);
			boton = (Button) findViewById(R.id.btnclientebuscarpri);
		} else {
			// Any "op" other than "bar" or "price" gets the product form.
			setContentView(R.layout.clientebuscarpro);
			buscar = (EditText) findViewById(R.id.clientebuscar_pro);
			boton = (Button) findViewById(R.id.btnclientebuscarpro);
		}
		boton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the price branch of goBuscar parses, so only it can throw
				// NumberFormatException; the toast leaves the form on screen for a new try.
				try {
					goBuscar(buscar.getText().toString());
				} catch (NumberFormatException e) {
					Toast.makeText(getApplicationContext(), "el precio no es valido", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	protected void goBuscar(String texto) {
		ArrayList<LineaOferta> lista;
		int ofertas;
		if (op.equals("bar")) {
			// The form is replaced in this same activity, so pressing back after a search leaves
			// the screen instead of returning to the form.
			setContentView(R.layout.clienteprobares);
			((TextView) findViewById(R.id.ofertas_bar_x)).setText(texto);
			lista = handler.getAllbname(texto);
			ofertas = R.id.clienteprobarlist;
		} else if (op.equals("price")) {
			// The text is parsed before setContentView, so bad input such as "" throws while the
			// form is still shown; "2.5" becomes 2.5f and the label reads "2.5e".
			lista = handler.getAllprice(Float.parseFloat(texto));
			setContentView(R.layout.clienteproprices);
			((TextView) findViewById(R.id.ofertas_pri_x)).setText(texto + "e");
			ofertas = R.id.clienteproprilist;
		} else {
			setContentView(R.layout.clientepropro);
			((TextView) findViewById(R.id.ofertas_pro_x)).setText(texto);
			lista = handler.getAllpname(texto);
			ofertas = R.id.clienteproprolist;
		}
		// ofertas holds a view id, looked up only now because the results layout has just been set
		// by one of the branches.
		ClienteView.cargarLista(this, (ListView) findViewById(ofertas), lista);
	}
}
