/*
 * Public record for a product: id, product and bar names, price and caducidad, with the
 * no-argument constructor zeroing numbers and emptying strings.
 */
package com.calnenor.borrachoerrante;

public class t_product {
	    public long id;
	    public String pname,bname,caducidad;
	    public float price;
	
	public t_product() {
		this.id = 0;
		this.bname = "";
		this.pname = "";
		this.price= 0;
		this.caducidad = "";
		}
	
	public t_product(long id, String bar, String producto, float price, String caducidad) {
		this.id = id;
		this.bname = bar;
		this.pname = producto;
		this.price= price;
		this.caducidad = caducidad;
		}
}
