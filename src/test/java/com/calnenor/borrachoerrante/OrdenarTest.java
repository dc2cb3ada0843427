package com.calnenor.borrachoerrante;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** CustomHttpClient.ordenar and ordenarl: offers that expire today or before go, the rest cheapest first. */
public class OrdenarTest {

	@Test
	public void ordenarYOrdenarlQuitanLasCaducadasYOrdenanPorPrecio() {
		CustomHttpClient cliente = new CustomHttpClient();
		int hoy = cliente.fechaCorta();
		ArrayList<t_product> productos = cliente.ordenar(new ArrayList<t_product>(Arrays.asList(
				new t_product(1, "b", "caro", 5f, "" + (hoy + 1)),
				new t_product(2, "b", "hoy", 0.5f, "" + hoy),
				new t_product(3, "b", "ayer", 0.2f, "" + (hoy - 1)),
				new t_product(4, "b", "barato", 1f, "" + (hoy + 30)),
				new t_product(5, "b", "igual", 1f, "" + (hoy + 2)))));
		ArrayList<LineaOferta> lineas = cliente.ordenarl(new ArrayList<LineaOferta>(Arrays.asList(
				new LineaOferta(1, "b", "caro", 5f, "" + (hoy + 1)),
				new LineaOferta(2, "b", "hoy", 0.5f, "" + hoy),
				new LineaOferta(3, "b", "ayer", 0.2f, "" + (hoy - 1)),
				new LineaOferta(4, "b", "barato", 1f, "" + (hoy + 30)),
				new LineaOferta(5, "b", "igual", 1f, "" + (hoy + 2)))));
		String[] esperado = {"barato", "igual", "caro"};
		assertEquals(esperado.length, productos.size());
		assertEquals(esperado.length, lineas.size());
		for (int i = 0; i < esperado.length; i++) {
			assertEquals(esperado[i], productos.get(i).pname);
			assertEquals(esperado[i], lineas.get(i).pname);
		}
	}
}
