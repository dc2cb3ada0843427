package com.calnenor.borrachoerrante;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

/** CustomHttpClient.ordenar and ordenarl: offers that expire today or before go, the rest cheapest first. */
public class OrdenarTest {

	@Test
	public void ordenarYOrdenarlQuitanLasCaducadasYOrdenanPorPrecio() {
		CustomHttpClient cliente = new CustomHttpClient();
		int hoy = Integer.parseInt(ConServidor.dentroDe(0));
		String[] nombres = {"caro", "hoy", "ayer", "barato", "igual"};
		float[] precios = {5f, 0.5f, 0.2f, 1f, 1f};
		int[] caducidades = {hoy + 1, hoy, hoy - 1, hoy + 30, hoy + 2};
		ArrayList<t_product> productos = new ArrayList<t_product>();
		ArrayList<LineaOferta> lineas = new ArrayList<LineaOferta>();
		for (int i = 0; i < nombres.length; i++) {
			productos.add(new t_product(i, "b", nombres[i], precios[i], "" + caducidades[i]));
			lineas.add(new LineaOferta(i, "b", nombres[i], precios[i], "" + caducidades[i]));
		}
		productos = cliente.ordenar(productos);
		lineas = cliente.ordenarl(lineas);
		String[] esperado = {"barato", "igual", "caro"};
		assertEquals(esperado.length, productos.size());
		assertEquals(esperado.length, lineas.size());
		for (int i = 0; i < esperado.length; i++) {
			assertEquals(esperado[i], productos.get(i).pname);
			assertEquals(esperado[i], lineas.get(i).pname);
		}
	}
}
