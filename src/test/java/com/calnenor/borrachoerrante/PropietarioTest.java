/*
 * Owner-side tests run against ServidorBenasque. They chain the screens Main, Admin_log,
 * Admin_view, Admin_bares and then Admin_bar_select, Admin_new_bar or Admin_new_prod, through
 * helpers that each click and open the next screen with abrir. Rows are seeded straight into the
 * server tables, and after a click the tests read those tables at once. That means they expect
 * each save to have reached the server before performClick returns.
 */
package com.calnenor.borrachoerrante;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PropietarioTest extends ConServidor {

	private static void escribir(Activity a, int id, String texto) {
		((EditText) a.findViewById(id)).setText(texto);
	}

	private static void mantener(ListView lista, int i) {
		// The long-click listener is called directly with the real row; the list screens answer it
		// with a dialog that holds btedit and btdelete.
		lista.getOnItemLongClickListener().onItemLongClick(lista, fila(lista, i), i, lista.getItemIdAtPosition(i));
	}

	private static void botonDelDialogo(int id) {
		// Only the most recently shown dialog is reached, so mantener must come right before each
		// call.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	/** Main, then the owner button. */
	private Admin_log abrirLog() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.btmainpropietario).performClick();
		return abrir(main, Admin_log.class);
	}

	private Admin_log login(String usuario, String password) {
		Admin_log log = abrirLog();
		escribir(log, R.id.adminuser, usuario);
		escribir(log, R.id.adminpass, password);
		log.findViewById(R.id.adminlogg).performClick();
		return log;
	}

	private Admin_view entrar() {
		return abrir(login("pepe", "clave"), Admin_view.class);
	}

	private Admin_bares misBares() {
		Admin_view vista = entrar();
		// Admin_view's button to the bar list uses the id btmainpropietario, the same as Main's
		// owner button.
		vista.findViewById(R.id.btmainpropietario).performClick();
		return abrir(vista, Admin_bares.class);
	}

	private void barConUsuario(String bname) {
		// One users row per bar, all with uname "pepe" and password "clave", so two calls give
		// pepe two rows, each with its own bar.
		servidor.insertar(servidor.users, "pepe", bname, "pepe@bar.es", "0", "clave");
		servidor.insertar(servidor.description, bname, "desc " + bname, "Benasque", "974111111");
	}

	@Test
	public void loginAbreElMenuYLosBotonesSusPantallas() {
		// An empty bname is a user who has no bar yet.
		servidor.insertar(servidor.users, "pepe", "", "pepe@bar.es", "0", "clave");
		Admin_log log = login("pepe", "clave");
		Admin_view vista = abrir(log, Admin_view.class);
		assertEquals("pepe", vista.getIntent().getStringExtra("uname"));
		vista.findViewById(R.id.btmainpropietario).performClick();
		assertEquals("pepe", abrir(vista, Admin_bares.class).getIntent().getStringExtra("uname"));
		vista.findViewById(R.id.admin_config).performClick();
		abrir(vista, Admin_config.class);
		vista.findViewById(R.id.adminvcliente).performClick();
		abrir(vista, ClienteView.class);
		vista.findViewById(R.id.admin_logout).performClick();
		// Logging out only finishes Admin_view, so Admin_log is still usable below.
		assertTrue(vista.isFinishing());
		log.findViewById(R.id.adminbtreg).performClick();
		abrir(log, Admin_registration.class);
		log.findViewById(R.id.adminvcli).performClick();
		abrir(log, ClienteView.class);
		// Entering as a customer from the login screen also stores the role "cliente".
		assertEquals("cliente", log.getSharedPreferences("MisPrefs", Context.MODE_PRIVATE).getString("estado", ""));
	}

	@Test
	public void loginUsuarioDesconocidoYPasswordMala() {
		servidor.insertar(servidor.users, "pepe", "", "pepe@bar.es", "0", "clave");
		Admin_log log = login("nadie", "clave");
		assertEquals("el usuario no existe", ShadowToast.getTextOfLatestToast());
		escribir(log, R.id.adminuser, "pepe");
		escribir(log, R.id.adminpass, "otra");
		log.findViewById(R.id.adminlogg).performClick();
		assertEquals("la password no es valida", ShadowToast.getTextOfLatestToast());
		// Neither failed login started any screen.
		assertEquals(null, shadowOf(log).getNextStartedActivity());
	}

	private Admin_registration registro(String usuario, String pass, String repass, String email) {
		Admin_log log = abrirLog();
		log.findViewById(R.id.adminbtreg).performClick();
		Admin_registration reg = abrir(log, Admin_registration.class);
		escribir(reg, R.id.editreguser, usuario);
		escribir(reg, R.id.editregpass, pass);
		escribir(reg, R.id.editregrepass, repass);
		escribir(reg, R.id.editregemail, email);
		reg.findViewById(R.id.btregregistration).performClick();
		return reg;
	}

	@Test
	public void registroGuardaElUsuarioYMuestraLaRespuesta() {
		Admin_registration reg = registro("ana", "secreta", "secreta", "ana@bar.es");
		assertEquals("Usuario ana registrado", ShadowToast.getTextOfLatestToast());
		assertTrue(reg.isFinishing());
		// The row prints in column order, with id 1 because every test starts an empty server; the
		// new user has an empty bname and validate "0".
		assertEquals("[{id=1, uname=ana, bname=, email=ana@bar.es, validate=0, password=secreta}]", servidor.users.toString());
	}

	@Test
	public void registroRechazaCampoVacioUsuarioExistentePasswordsDistintasYCorreoMalo() {
		servidor.insertar(servidor.users, "pepe", "", "pepe@bar.es", "0", "clave");
		// Each case is user, password, repeated password, email and the expected toast; both an
		// email with no @ and one with two dots after the @ are refused.
		String[][] casos = {
				{"ana", "", "", "ana@bar.es", "campo vacio"},
				{"pepe", "a", "a", "pepe@bar.es", "el usuario ya existea"},
				{"ana", "a", "b", "ana@bar.es", "las password no coinciden"},
				{"ana", "a", "a", "ana.bar.es", "El correo no es valido  xxx@xxx.xx"},
				{"ana", "a", "a", "ana@bar.co.es", "El correo no es valido  xxx@xxx.xx"}};
		for (String[] c : casos) {
			Admin_registration reg = registro(c[0], c[1], c[2], c[3]);
			// c[3] is the assertion message, so a failure names the email of the case that failed.
			assertEquals(c[3], c[4], ShadowToast.getTextOfLatestToast());
			assertTrue(!reg.isFinishing());
		}
		// Only the seeded pepe is left: no refused form reached the server.
		assertEquals(1, servidor.users.size());
	}

	@Test
	public void configGuardaNombreCorreoYPasswordEnTodasLasFilas() {
		barConUsuario("Bar Uno");
		barConUsuario("Bar Dos");
		Admin_view vista = entrar();
		vista.findViewById(R.id.admin_config).performClick();
		Admin_config config = abrir(vista, Admin_config.class);
		assertEquals("pepe", texto(config, R.id.admineditreguser));
		assertEquals("pepe@bar.es", texto(config, R.id.admineditregemail));
		escribir(config, R.id.admineditreguser, "pepa");
		escribir(config, R.id.admineditregemail, "pepa@bar.es");
		escribir(config, R.id.admineditregpass, "nueva");
		escribir(config, R.id.admineditregrepass, "otra");
		config.findViewById(R.id.adminbtregregistration).performClick();
		assertEquals("las password no coinciden", ShadowToast.getTextOfLatestToast());
		escribir(config, R.id.admineditregpass, "");
		config.findViewById(R.id.adminbtregregistration).performClick();
		assertEquals("campo vacio", ShadowToast.getTextOfLatestToast());
		// The two refused saves left the stored password as it was.
		assertEquals("clave", servidor.users.get(0).get("password"));
		escribir(config, R.id.admineditregpass, "nueva");
		escribir(config, R.id.admineditregrepass, "nueva");
		config.findViewById(R.id.adminbtregregistration).performClick();
		// Every row of pepe, one per bar, receives the new name, email and password.
		for (Map<String, String> u : servidor.users) {
			assertEquals("pepa", u.get("uname"));
			assertEquals("pepa@bar.es", u.get("email"));
			assertEquals("nueva", u.get("password"));
		}
		// the menu still holds the old name: the screen must open all the same
		vista.findViewById(R.id.admin_config).performClick();
		abrir(vista, Admin_config.class);
	}

	@Test
	public void misBaresTocarMantenerYMenu() {
		barConUsuario("Bar Uno");
		barConUsuario("Bar Dos");
		Admin_bares bares = misBares();
		ListView lista = (ListView) bares.findViewById(R.id.adminbareslis);
		assertEquals(2, lista.getCount());
		// Bars are listed in the order of the description table.
		assertEquals("Bar Dos", producto(lista, 1));
		tocar(lista, 1);
		assertEquals("Bar Dos", abrir(bares, Admin_bar_select.class).getIntent().getStringExtra("bname"));

		mantener(lista, 0);
		botonDelDialogo(R.id.btdelete);
		assertEquals("No se pueden eliminar un bar, solo modificar", ShadowToast.getTextOfLatestToast());
		// The delete was refused, so both description rows remain.
		assertEquals(2, servidor.description.size());
		mantener(lista, 0);
		botonDelDialogo(R.id.btedit);
		// Edit and add both open Admin_new_bar and tell them apart by "op": "update" here, "new"
		// below.
		assertEquals("update", abrir(bares, Admin_new_bar.class).getIntent().getStringExtra("op"));

		shadowOf(bares).clickMenuItem(R.id.addbar);
		assertEquals("new", abrir(bares, Admin_new_bar.class).getIntent().getStringExtra("op"));
	}

	@Test
	public void nuevoBarSeGuardaYSaleEnMisBares() {
		servidor.insertar(servidor.users, "pepe", "", "pepe@bar.es", "0", "clave");
		Admin_bares bares = misBares();
		shadowOf(bares).clickMenuItem(R.id.addbar);
		// peek keeps the intent queued for abrir and for receiveResult later.
		Intent pedido = shadowOf(bares).peekNextStartedActivity();
		Admin_new_bar nuevo = abrir(bares, Admin_new_bar.class);
		// Admin_new_bar's fields reuse ids from other layouts: _precio holds the bar name, _fecha
		// the description and _telf the phone.
		escribir(nuevo, R.id.cliente_prodselect_precio, "La Cueva");
		escribir(nuevo, R.id.cliente_prodselect_fecha, "Bodega");
		escribir(nuevo, R.id.adminbarselectloc, "Calle Mayor");
		escribir(nuevo, R.id.cliente_prodselect_telf, "974222222");
		nuevo.findViewById(R.id.button1).performClick();
		assertTrue(nuevo.isFinishing());
		// id 2 because the seeded user took id 1; the user's empty bname is filled in rather than
		// a second user row being added.
		assertEquals("{id=2, bname=La Cueva, bdescription=Bodega, location=Calle Mayor, telefono=974222222}",
				servidor.description.get(0).toString());
		assertEquals(1, servidor.users.size());
		assertEquals("La Cueva", servidor.users.get(0).get("bname"));

		// This delivers Admin_new_bar's result back to Admin_bares as a cancel, after which the
		// list must already show the new bar.
		shadowOf(bares).receiveResult(pedido, Activity.RESULT_CANCELED, null);
		ListView lista = (ListView) bares.findViewById(R.id.adminbareslis);
		assertEquals(1, lista.getCount());
		assertEquals("La Cueva", producto(lista, 0));
	}

	@Test
	public void editarBarCambiaElBarYSusOfertasNoLosOtrosBares() {
		barConUsuario("Bar Uno");
		barConUsuario("Bar Dos");
		servidor.insertar(servidor.product, "Bar Uno", "Cerveza", "2.0", "" + (hoy + 3));
		Admin_bares bares = misBares();
		ListView lista = (ListView) bares.findViewById(R.id.adminbareslis);
		mantener(lista, 0);
		botonDelDialogo(R.id.btedit);
		Admin_new_bar editar = abrir(bares, Admin_new_bar.class);
		// The edit form opens already filled with the first bar's description row.
		assertEquals("Bar Uno", texto(editar, R.id.cliente_prodselect_precio));
		assertEquals("desc Bar Uno", texto(editar, R.id.cliente_prodselect_fecha));
		assertEquals("Benasque", texto(editar, R.id.adminbarselectloc));
		assertEquals("974111111", texto(editar, R.id.cliente_prodselect_telf));
		escribir(editar, R.id.cliente_prodselect_precio, "Bar Nuevo");
		escribir(editar, R.id.cliente_prodselect_telf, "974333333");
		editar.findViewById(R.id.button1).performClick();

		assertEquals("Bar Nuevo", servidor.description.get(0).get("bname"));
		assertEquals("974333333", servidor.description.get(0).get("telefono"));
		assertEquals("Bar Dos", servidor.description.get(1).get("bname"));
		// The rename reaches the bar's offers and the user row for that bar, while Bar Dos and its
		// user row stay the same.
		assertEquals("Bar Nuevo", servidor.product.get(0).get("bname"));
		assertEquals("Bar Nuevo", servidor.users.get(0).get("bname"));
		assertEquals("Bar Dos", servidor.users.get(1).get("bname"));

		// the server goes away while the form is open: saving must not crash
		mantener(lista, 0);
		botonDelDialogo(R.id.btedit);
		editar = abrir(bares, Admin_new_bar.class);
		servidor.parar();
		editar.findViewById(R.id.button1).performClick();
		assertTrue(editar.isFinishing());
	}

	private Admin_bar_select ofertasDe(String bname) {
		barConUsuario(bname);
		Admin_bares bares = misBares();
		// Tapping the only bar opens its offers screen with that bar's bname.
		tocar((ListView) bares.findViewById(R.id.adminbareslis), 0);
		return abrir(bares, Admin_bar_select.class);
	}

	@Test
	public void ofertasDelBarVigentesMasBaratasPrimeroBorrarYMenu() {
		servidor.insertar(servidor.product, "La Taberna", "Cerveza", "3.0", "" + (hoy + 5));
		servidor.insertar(servidor.product, "La Taberna", "Caducada", "0.5", "" + hoy);
		servidor.insertar(servidor.product, "Otro Bar", "Agua", "0.1", "" + (hoy + 5));
		String id = servidor.insertar(servidor.product, "La Taberna", "Vino", "1.5", "" + (hoy + 2)).get("id");
		Admin_bar_select select = ofertasDe("La Taberna");
		ListView lista = (ListView) select.findViewById(R.id.adminbarselectlist);
		// Only La Taberna's current offers appear: the expired one and Otro Bar's Agua are left
		// out, and the cheaper Vino comes first.
		assertEquals(2, lista.getCount());
		assertEquals("Vino", producto(lista, 0));
		assertEquals("Cerveza", producto(lista, 1));
		tocar(lista, 0);
		// The owner's tap opens the same detail screen that customers get.
		assertEquals("Vino", texto(abrir(select, Cliente_prodselect.class), R.id.cliente_prodselect_nombre));

		mantener(lista, 0);
		botonDelDialogo(R.id.btedit);
		assertEquals("No se pueden editar las ofertas, eliminar y crear", ShadowToast.getTextOfLatestToast());
		mantener(lista, 0);
		botonDelDialogo(R.id.btdelete);
		// The Vino row is gone from the server, and the list has already shrunk without the screen
		// being reopened.
		assertEquals(null, servidor.product.stream().filter(p -> p.get("id").equals(id)).findAny().orElse(null));
		assertEquals(1, lista.getCount());

		shadowOf(select).clickMenuItem(R.id.addofert);
		// The new-offer screen receives the bar it belongs to as "bname".
		assertEquals("La Taberna", abrir(select, Admin_new_prod.class).getIntent().getStringExtra("bname"));
	}

	@Test
	public void nuevaOfertaCaducaHoyMasLosDiasYSaleEnLaLista() {
		Admin_bar_select select = ofertasDe("La Taberna");
		shadowOf(select).clickMenuItem(R.id.addofert);
		Intent pedido = shadowOf(select).peekNextStartedActivity();
		Admin_new_prod nueva = abrir(select, Admin_new_prod.class);
		escribir(nueva, R.id.cliente_prodselect_nombre, "Mojito");
		// This field takes a number of days; the price is still empty, so the save is refused.
		escribir(nueva, R.id.cliente_prodselect_fecha, "40");
		nueva.findViewById(R.id.button1).performClick();
		assertEquals("el precio o los dias no son validos", ShadowToast.getTextOfLatestToast());
		assertTrue(!nueva.isFinishing());
		escribir(nueva, R.id.cliente_prodselect_precio, "4.5");
		nueva.findViewById(R.id.button1).performClick();
		// The stored fecha is today plus 40 calendar days in yyyyMMdd; id 3 follows the user row
		// (1) and the bar's description row (2).
		assertEquals("[{id=3, bname=La Taberna, pname=Mojito, price=4.5, fecha=" + dentroDe(40) + "}]",
				servidor.product.toString());

		shadowOf(select).receiveResult(pedido, Activity.RESULT_CANCELED, null);
		ListView lista = (ListView) select.findViewById(R.id.adminbarselectlist);
		// Once the result has come back, the list is expected to show the new offer.
		assertEquals("Mojito", producto(lista, 0));
	}
}
