/*
 * Public record for a bar description: id, bar name, description text, location and telefono; the
 * no-argument constructor sets the id to zero and every string to empty.
 */
package com.calnenor.borrachoerrante;

public class t_description {
    public long id;
    public String bname,bdescription,location,telefono;   
        
    public t_description() 
    {
    	this.id = 0;
    	this.bname = "";
    	this.bdescription = "";
    	this.location= "";
    	this.telefono = "";
    }
    
    public t_description(long id, String bar, String bdescription, String location, String telefono) 
    {
    	this.id = id;
    	this.bname = bar;
    	this.bdescription = bdescription;
    	this.location= location;
    	this.telefono = telefono;
    } 
}
