/*
 * Holds one offer-list row: a drawable resource id for the icon, product name, price and id, as
 * read by ElementAdapter.
 */
package com.calnenor.borrachoerrante;

public class ElementLineaOferta {
	public int icon;
	public String producto;
	public long id;
	public float precio;
	
	public ElementLineaOferta() {

	}
	
	public ElementLineaOferta(int icon, String producto, float precio, long id) {
		this.icon = icon;
		this.producto = producto;
		this.precio = precio;
		this.id = id;
	}	
}
