/*
 * Customer-side tests run against the ServidorBenasque that ConServidor starts fresh for each
 * test. They check that the chosen role is stored and reused, that the home list and the three
 * searches show only current offers with the cheapest first, that a tap opens the right detail,
 * and that settings drops the role. Rows are seeded straight into the server tables, and each
 * screen is followed by picking up the intent that the previous one started.
 */
package com.calnenor.borrachoerrante;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ClienteTest extends ConServidor {

	@Test
	public void elRolElegidoSeGuardaYSeRecuerda() {
		// With empty preferences Main shows the owner button, so it is still asking for the role.
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.btmainpropietario).getVisibility());
		main.findViewById(R.id.btmaincliente).performClick();
		// A missing key reads as the default "", so this value proves the click stored the role.
		assertEquals("cliente", main.getSharedPreferences("MisPrefs", Context.MODE_PRIVATE).getString("estado", ""));
		abrir(main, ClienteView.class);

		// Preferences persist within a test, so a second Main started from scratch must go
		// straight to ClienteView without a click.
		Main otra = Robolectric.buildActivity(Main.class).setup().get();
		abrir(otra, ClienteView.class);
	}

	@Test
	public void ofertasVigentesMasBaratasPrimeroYDetalle() {
		servidor.insertar(servidor.description, "La Taberna", "Tapas", "Plaza", "974000000");
		// Expiries are the yyyyMMdd integer plus days; near a month's end the sum is not a
		// calendar day, only a larger number, which is all the ordering needs.
		servidor.insertar(servidor.product, "La Taberna", "Cerveza", "3.0", "" + (hoy + 5));
		servidor.insertar(servidor.product, "La Taberna", "Caducada", "0.5", "" + hoy);
		String id = servidor.insertar(servidor.product, "La Taberna", "Vino", "1.5", "" + (hoy + 2)).get("id");

		ClienteView cliente = clienteView();
		ListView lista = (ListView) cliente.findViewById(R.id.clienteviewlist);
		// Three products but two rows: the one expiring on hoy is left out, and Vino at 1.5 comes
		// before Cerveza at 3.0 although it was inserted last.
		assertEquals(2, lista.getCount());
		assertEquals("Vino", producto(lista, 0));
		assertEquals("Cerveza", producto(lista, 1));

		tocar(lista, 0);
		// peek leaves the intent queued so that abrir can take it on the next line and build the
		// detail from it.
		assertEquals(Long.parseLong(id), shadowOf(cliente).peekNextStartedActivity().getLongExtra("pid", 0));
		Cliente_prodselect detalle = abrir(cliente, Cliente_prodselect.class);
		assertEquals("Vino", texto(detalle, R.id.cliente_prodselect_nombre));
		assertEquals("1.5e", texto(detalle, R.id.cliente_prodselect_precio));
		assertEquals("La Taberna", texto(detalle, R.id.adminbarselectbname));
		assertEquals("Tapas", texto(detalle, R.id.adminbarselectdesc));
		assertEquals("974000000", texto(detalle, R.id.adminbarselecttelf));
	}

	private ClienteView clienteView() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.btmaincliente).performClick();
		return abrir(main, ClienteView.class);
	}

	/** From ClienteView's menu item: types texto in the search and returns the results list. */
	private ListView buscar(ClienteView cliente, int item, int campo, int boton, int resultados, String texto) {
		// clickMenuItem runs onOptionsItemSelected, which starts Cliente_buscar with the "op" for
		// this item.
		shadowOf(cliente).clickMenuItem(item);
		Cliente_buscar busqueda = abrir(cliente, Cliente_buscar.class);
		((EditText) busqueda.findViewById(campo)).setText(texto);
		busqueda.findViewById(boton).performClick();
		// After the click goBuscar has swapped in the results layout, so the list is found by its
		// id; if the layout was not swapped this returns null.
		return (ListView) busqueda.findViewById(resultados);
	}

	@Test
	public void buscarPorBarPrecioYProducto() {
		servidor.insertar(servidor.product, "La Taberna", "Cerveza", "3.0", "" + (hoy + 5));
		servidor.insertar(servidor.product, "Otro Bar", "Cerveza", "2.0", "" + (hoy + 5));
		servidor.insertar(servidor.product, "La Taberna", "Vino", "1.5", "" + (hoy + 5));
		servidor.insertar(servidor.product, "La Taberna", "Caducada", "0.5", "" + hoy);
		ClienteView cliente = clienteView();

		ListView lista = buscar(cliente, R.id.bbar, R.id.clientebuscar_bar, R.id.btnclientebuscarbar, R.id.clienteprobarlist, "La Taberna");
		// Only La Taberna's current offers: Otro Bar's Cerveza and the expired one are excluded.
		assertEquals(2, lista.getCount());
		assertEquals("Vino", producto(lista, 0));
		assertEquals("Cerveza", producto(lista, 1));
		tocar(lista, 1);
		// Row 1 is La Taberna's Cerveza at 3.0, not Otro Bar's at 2.0, so the tap followed the
		// row's own id.
		assertEquals("3.0e", texto(abrir(cliente, Cliente_prodselect.class), R.id.cliente_prodselect_precio));

		lista = buscar(cliente, R.id.bprice, R.id.clientebuscar_pri, R.id.btnclientebuscarpri, R.id.clienteproprilist, "2.5");
		// At 2.5 the two offers priced 2.0 and 1.5 match; the 3.0 one and the expired one do not.
		assertEquals(2, lista.getCount());
		assertEquals("Vino", producto(lista, 0));
		assertEquals("Cerveza", producto(lista, 1));

		// Empty text makes parseFloat throw before the layout changes, so the results id is absent
		// and null comes back.
		assertEquals(null, buscar(cliente, R.id.bprice, R.id.clientebuscar_pri, R.id.btnclientebuscarpri, R.id.clienteproprilist, ""));
		assertEquals("el precio no es valido", ShadowToast.getTextOfLatestToast());

		lista = buscar(cliente, R.id.bproducts, R.id.clientebuscar_pro, R.id.btnclientebuscarpro, R.id.clienteproprolist, "Cerveza");
		assertEquals(2, lista.getCount());
		// Both bars' Cerveza match the product search, and the cheaper 2.0 one comes first.
		assertEquals("2.0e", ((TextView) fila(lista, 0).findViewById(R.id.ofertas_list_row_precio)).getText().toString());
	}

	@Test
	public void ajustesDejaElRolYMainVuelveAPreguntar() {
		ClienteView cliente = clienteView();
		shadowOf(cliente).clickMenuItem(R.id.setings);
		// The key has been removed, so the default "" comes back.
		assertEquals("", cliente.getSharedPreferences("MisPrefs", Context.MODE_PRIVATE).getString("estado", ""));
		assertTrue(cliente.isFinishing());
		Main main = abrir(cliente, Main.class);
		// With no saved role Main starts nothing on its own and waits for a choice.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		main.findViewById(R.id.btmainpropietario).performClick();
		abrir(main, Admin_log.class);
	}
}
