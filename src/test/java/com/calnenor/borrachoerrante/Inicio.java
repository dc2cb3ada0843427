/*
 * A single JUnit test starts ServidorBenasque on a free port, builds Main against it, and walks
 * Main's content view, printing each visible text, before stopping the server.
 */
package com.calnenor.borrachoerrante;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import servidor.ServidorBenasque;

/**
 * The app's start here: starts the stub server, opens Main under Robolectric pointed at it and
 * prints what Main shows. Run by the README's start command (mvn test -Dtest=Inicio), not by the
 * test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Inicio {

	@Test
	public void arrancar() throws Exception {
		ServidorBenasque servidor = new ServidorBenasque(0);
		// The property is set before Main is built, in the same order as ConServidor.arrancar.
		System.setProperty("borrachoerrante.server", servidor.direccion());
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		System.out.println("Servidor: " + servidor.direccion());
		System.out.println("Main muestra (" + main.getTitle() + "):");
		// android.R.id.content holds only the layout set by setContentView, so window decoration
		// is not printed.
		mostrar(main.getWindow().getDecorView().findViewById(android.R.id.content));
		servidor.parar();
	}

	private static void mostrar(View v) {
		// A view that is not visible is skipped together with all its children, so only what is on
		// screen gets printed.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Button and EditText extend TextView, so they print here with their class name and text
		// and are not searched further.
		if (v instanceof TextView) {
			System.out.println("  [" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				mostrar(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
