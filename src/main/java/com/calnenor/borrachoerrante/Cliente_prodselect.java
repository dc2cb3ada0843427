/*
 * The detail screen for one offer fetches the product by the "pid" extra, then that product's bar
 * by its name, and shows both.
 */
package com.calnenor.borrachoerrante;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class Cliente_prodselect extends Activity {
	private CustomHttpClient handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cliente_prodselect);
		handler = new CustomHttpClient();
		// "pid" is put as a long by ClienteView.cargarLista; getLong gives 0 when the key is
		// absent.
		long pid = getIntent().getExtras().getLong("pid");
		t_product oferta = handler.getidprod(pid);
		// This lookup depends on the previous one, because the bar is found through the product's
		// bname.
		t_description bar = handler.getbnamedesc(oferta.bname);
		((TextView) findViewById(R.id.cliente_prodselect_nombre)).setText(oferta.pname);
		((TextView) findViewById(R.id.cliente_prodselect_precio)).setText(oferta.price + "e");
		((TextView) findViewById(R.id.cliente_prodselect_fecha)).setText(oferta.caducidad);
		((TextView) findViewById(R.id.adminbarselectbname)).setText(bar.bname);
		((TextView) findViewById(R.id.adminbarselectdesc)).setText(bar.bdescription);
		((TextView) findViewById(R.id.adminbarselecttelf)).setText(bar.telefono);
	}
}
