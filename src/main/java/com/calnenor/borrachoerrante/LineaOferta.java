/*
 * Package-private holder for an offer line with id, bar and product names, price and caducidad;
 * the no-argument constructor starts strings empty and numbers at zero.
 */
package com.calnenor.borrachoerrante;

public class LineaOferta {
	long id;
	String pname,bname,caducidad;
	float precio;
	
	public LineaOferta() {
		this.id = 0;
		this.bname = "";
		this.pname = "";
		this.precio= 0;
		this.caducidad = "";
	}
	
	public LineaOferta(long id, String bar, String producto, float precio, String caducidad) {
		this.id = id;
		this.bname = bar;
		this.pname = producto;
		this.precio= precio;
		this.caducidad = caducidad;
	}

}
