package com.calnenor.borrachoerrante;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ClienteTest extends ConServidor {

	@Test
	public void j1_elRolElegidoSeGuardaYSeRecuerda() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.btmainpropietario).getVisibility());
		main.findViewById(R.id.btmaincliente).performClick();
		assertEquals("cliente", main.getSharedPreferences("MisPrefs", Context.MODE_PRIVATE).getString("estado", ""));
		abrir(main, ClienteView.class);

		Main otra = Robolectric.buildActivity(Main.class).setup().get();
		abrir(otra, ClienteView.class);
	}

	@Test
	public void j1_propietarioAbreElLogin() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.btmainpropietario).performClick();
		abrir(main, Admin_log.class);
	}

	@Test
	public void j11_j12_ofertasVigentesMasBaratasPrimeroYDetalle() {
		servidor.insertar(servidor.description, "La Taberna", "Tapas", "Plaza", "974000000");
		servidor.insertar(servidor.product, "La Taberna", "Cerveza", "3.0", "" + (hoy + 5));
		servidor.insertar(servidor.product, "La Taberna", "Caducada", "0.5", "" + hoy);
		String id = servidor.insertar(servidor.product, "La Taberna", "Vino", "1.5", "" + (hoy + 2)).get("id");

		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.btmaincliente).performClick();
		ClienteView cliente = abrir(main, ClienteView.class);
		ListView lista = (ListView) cliente.findViewById(R.id.clienteviewlist);
		assertEquals(2, lista.getCount());
		assertEquals("Vino", producto(lista, 0));
		assertEquals("Cerveza", producto(lista, 1));

		tocar(lista, 0);
		assertEquals(Long.parseLong(id), shadowOf(cliente).peekNextStartedActivity().getLongExtra("pid", 0));
		Cliente_prodselect detalle = abrir(cliente, Cliente_prodselect.class);
		assertEquals("Vino", texto(detalle, R.id.cliente_prodselect_nombre));
		assertEquals("1.5e", texto(detalle, R.id.cliente_prodselect_precio));
		assertEquals("La Taberna", texto(detalle, R.id.adminbarselectbname));
		assertEquals("Tapas", texto(detalle, R.id.adminbarselectdesc));
		assertEquals("974000000", texto(detalle, R.id.adminbarselecttelf));
	}
}
