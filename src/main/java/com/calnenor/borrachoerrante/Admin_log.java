/*
 * Entry screen for owners: it checks a user name and password, opens registration, or switches to
 * the customer side. Login compares the password that getpass returns with the typed one. On a
 * match it opens Admin_view with the user name. The customer button records the choice in shared
 * preferences before opening ClienteView.
 */
package com.calnenor.borrachoerrante;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Admin_log extends Activity {
		
	private EditText user;
	private EditText pass;
	private CustomHttpClient handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin_log);
        user = (EditText) findViewById(R.id.adminuser);
        pass = (EditText) findViewById(R.id.adminpass);
        Button loging = (Button) findViewById(R.id.adminlogg);
        Button registration = (Button) findViewById(R.id.adminbtreg);
        Button cliente = (Button) findViewById(R.id.adminvcli);
        user.setText("demouser");
        pass.setText("PASSWORD_PLACEHOLDER");
        handler = new CustomHttpClient();
        loging.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				login();
			}
		});
        registration.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				registration();
			}
		});
        cliente.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
		    	// commit() writes "estado" synchronously, so the value is stored before
		    	// ClienteView starts.
		    	SharedPreferences prefs = getSharedPreferences("MisPrefs",Context.MODE_PRIVATE);  
		        SharedPreferences.Editor editor = prefs.edit();
		    	editor.putString("estado","cliente");
		    	editor.commit();				
				goCliente();
			}
		});
     
	}
	   protected void registration() {
			Intent Registration = new Intent();
			Registration.setClass(getApplicationContext(), Admin_registration.class);
			// Started with plain startActivity, so this screen stays below and does nothing on
			// return.
			startActivity(Registration);
		}
	protected void login() {
		// getpass gives the stored password, or "NoName" when no user has that name.
		String upas =handler.getpass(user.getText().toString());	
		if (upas.equals("NoName")){
			Toast.makeText(getApplicationContext(),"el usuario no existe" ,Toast.LENGTH_LONG).show();
		}else{
			// This is an exact, case-sensitive match: "abc" against "abc " fails.
			if (upas.equals(pass.getText().toString())){
				Intent intent = new Intent(this, Admin_view.class);
				intent.putExtra("uname", user.getText().toString());
		    	// Admin_log stays on the stack, so finishing Admin_view with its logout button
		    	// lands back here.
		    	startActivity(intent);
			}else{
				Toast.makeText(getApplicationContext(),"la password no es valida" ,Toast.LENGTH_LONG).show();
			}
		}
	}
	private void goCliente() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ClienteView.class);
		startActivityForResult(intent, 2);
	}
	@Override
	public void onBackPressed() {

	    finish();

	}
}
