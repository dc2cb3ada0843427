/*
 * Base class for the app tests. Before each test it starts a new ServidorBenasque on a free port,
 * publishes its address in the "borrachoerrante.server" system property and records today's expiry
 * value. After the test it stops the server. The static helpers move between screens by taking the
 * intent a screen has started, and they read list rows straight from the adapter.
 */
package com.calnenor.borrachoerrante;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import servidor.ServidorBenasque;

/** Starts a fresh stub server for each test and points CustomHttpClient at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ConServidor {
	protected ServidorBenasque servidor;
	/** Today as an expiry (yyyyMMdd). */
	protected int hoy;

	@Before
	public void arrancar() throws IOException {
		// Port 0 lets the system pick a free port, so every test gets an empty server; direccion()
		// reports the port that was chosen.
		servidor = new ServidorBenasque(0);
		System.setProperty("borrachoerrante.server", servidor.direccion());
		// For example, dentroDe(0) gives today's yyyyMMdd text, and it is parsed so that tests can
		// add days to it as a number.
		hoy = Integer.parseInt(dentroDe(0));
	}

	/** The expiry (yyyyMMdd) of an offer that lasts dias days from today. */
	protected static String dentroDe(int dias) {
		Calendar dia = Calendar.getInstance();
		dia.add(Calendar.DATE, dias);
		// Calendar.add rolls over months and years, so dentroDe(40) is a real calendar day, unlike
		// hoy + 40.
		return new SimpleDateFormat("yyyyMMdd").format(dia.getTime());
	}

	@After
	public void parar() {
		servidor.parar();
	}

	/** Opens the screen that desde has just started, with the intent that desde gave it. */
	protected static <T extends Activity> T abrir(Activity desde, Class<T> clase) {
		// getNextStartedActivity removes the intent from the queue, so each started screen can be
		// opened once; if nothing was started the intent is null and the test errors on the next
		// line.
		Intent intent = shadowOf(desde).getNextStartedActivity();
		assertEquals(clase.getName(), intent.getComponent().getClassName());
		// setup() runs the new activity through onCreate, onStart and onResume with that same
		// intent and its extras.
		return Robolectric.buildActivity(clase, intent).setup().get();
	}

	/** The row that the list's adapter makes for position i. */
	protected static View fila(ListView lista, int i) {
		// A null convertView makes the adapter build a fresh row, so this works whatever rows the
		// ListView has laid out.
		return lista.getAdapter().getView(i, null, lista);
	}

	protected static void tocar(ListView lista, int i) {
		// The real row view is passed because ClienteView's listener reads the offer id from the
		// text of that view.
		lista.performItemClick(fila(lista, i), i, lista.getItemIdAtPosition(i));
	}

	protected static String producto(ListView lista, int i) {
		// Admin_bares rows use the same id for the bar name, so the tests read bar names with this
		// helper too.
		return ((TextView) fila(lista, i).findViewById(R.id.ofertas_list_row_icono_producto)).getText().toString();
	}

	protected static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
