/*
 * Public record for a user: id, user and bar names, email, a validate value and password.
 */
package com.calnenor.borrachoerrante;

public class t_users {

    public long id;
    public String bname,uname,email,validate,password;   
        
    public t_users() 
    {
    	this.id = 0;
    	this.bname = "";
    	this.uname = "";
    	// validate starts as the string "0", while the other strings start empty.
    	this.validate= "0";
    	this.email = "";
    	this.password = "";
    }
    
    public t_users(long id, String uname, String bname,String email, String validate, String password) 
    {
    	this.id = id;
    	this.bname = bname;
    	this.uname = uname;
    	this.email = email;
    	this.validate= validate;
    	this.password = password;
    } 
}
