/*
 * Registers a new owner account. On the button, registration checks that all four fields are
 * filled, that the name is not taken, that the passwords match and that the email passes
 * validarmail. Only then does it call adduser, show the server's reply and return true, which
 * closes the screen. Every failed check shows a message and keeps the form open.
 */
package com.calnenor.borrachoerrante;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Admin_registration extends Activity {
	   private EditText user;
	   private EditText pass;
	   private EditText repass;
	   private EditText email;

	   private CustomHttpClient handler  ; 

		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adminregistration);
        user = (EditText) findViewById(R.id.editreguser);
        pass = (EditText) findViewById(R.id.editregpass);
        repass = (EditText) findViewById(R.id.editregrepass);
        email = (EditText) findViewById(R.id.editregemail);
        Button registration = (Button) findViewById(R.id.btregregistration);
        handler  = new  CustomHttpClient ();
		registration.setOnClickListener(new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				if(registration()){
					finish();
				}

			}
		});

	}
	   protected boolean registration() {
		   boolean value=false;
		   
			// Fields made only of spaces count as empty.
			if (user.getText().toString().trim().length()!=0 && pass.getText().toString().trim().length()!=0 && repass.getText().toString().trim().length()!=0 && email.getText().toString().trim().length()!=0){
				String upas =handler.getpass(user.getText().toString());
				// Any answer from getpass other than "NoName" means the name is already taken.
				if (!upas.equals("NoName")){
					Toast.makeText(getApplicationContext(),"el usuario ya existea" ,Toast.LENGTH_LONG).show();	
				}else{
					if (pass.getText().toString().equals(repass.getText().toString())){
				    	if (validarmail(email.getText().toString()))
				    	{
				    		// The text returned by adduser is shown as-is, and success is assumed
				    		// once the call returns.
				    		String texto= handler.adduser( user.getText().toString(),pass.getText().toString(),email.getText().toString());
				    		Toast.makeText(getApplicationContext(),texto ,Toast.LENGTH_LONG).show();	
				    		value=true;
				    	}else{
				    		Toast.makeText(getApplicationContext(),"El correo no es valido  xxx@xxx.xx" ,Toast.LENGTH_LONG).show();
				    	}
						
					}else{
						Toast.makeText(getApplicationContext(),"las password no coinciden" ,Toast.LENGTH_LONG).show();
					}
				}
			}else{
				Toast.makeText(getApplicationContext(),"campo vacio" ,Toast.LENGTH_LONG).show();
			}
		return value;

	}




	private boolean validarmail(String email) {
		boolean mail =true;
        String [] argumentos = email.split("@");
        if (argumentos.length == 2){
            String [] puntos = argumentos[1].split("\\.");
            if (puntos.length > 2){
            	mail=false;
            }
           
        }
        else{
        	mail=false;
        }

		return mail;
	}
}
