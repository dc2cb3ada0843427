/*
 * Lets the user named by the "uname" extra change account name, email and password. At start the
 * form is prefilled from getUser. Pressing the button checks the two password fields and then
 * passes the values to updateUser, with the original uname as the first argument.
 */
package com.calnenor.borrachoerrante;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Admin_config extends Activity {
	   private EditText user;
	   private EditText pass;
	   private EditText repass;
	   private EditText email;
	   private Button act;
	   private CustomHttpClient handler;
	   private  String uname;
	   private t_users admin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin_config);
        user = (EditText) findViewById(R.id.admineditreguser);
        pass = (EditText) findViewById(R.id.admineditregpass);
        repass = (EditText) findViewById(R.id.admineditregrepass);
        email = (EditText) findViewById(R.id.admineditregemail);
        act = (Button) findViewById(R.id.adminbtregregistration);
        handler = new  CustomHttpClient(); 
		Intent intent = getIntent();
		uname = intent.getExtras().getString("uname");
        admin = handler.getUser(uname);
        // When getUser finds nothing, the fields stay blank and the button still sends an update.
        if (admin != null){
            user.setText(admin.uname);
            email.setText(admin.email);
        }
        act.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				// Only the password fields are checked, so a blank name or email goes through. A
				// password made only of spaces counts as empty.
				if (pass.getText().toString().trim().length()==0){
					Toast.makeText(getApplicationContext(),"campo vacio" ,Toast.LENGTH_LONG).show();
				}else if (!pass.getText().toString().equals(repass.getText().toString())){
					Toast.makeText(getApplicationContext(),"las password no coinciden" ,Toast.LENGTH_LONG).show();
				}else{
					// The edited user text goes into the fname parameter, while the uname from the
					// extra is passed first beside it.
					goUpdate(uname, user.getText().toString(), email.getText().toString(), pass.getText().toString());
				}
			}
		});
		

	}
	protected void goUpdate(String uname,String fname, String email, String pass) {
		// The result of updateUser is not read, and the screen stays open afterwards.
		handler.updateUser( uname, fname,  email, pass);
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.adminconfigmenu, menu);
		return true;
	}
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret =false;
        switch (item.getItemId()) {
        case R.id.admindel:
        	ret = true;
			break;
         default:  
        	 ret = super.onOptionsItemSelected(item);
         }


         return ret;
     }

	@Override
	public void onBackPressed() {

	    finish();

	}
}
