/*
 * Owner home screen for the user in the "uname" extra. Logout finishes back to the previous
 * screen, config opens Admin_config, bars opens Admin_bares, and the customer button opens
 * ClienteView. The user name is forwarded to the config and bars screens only.
 */
package com.calnenor.borrachoerrante;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;

public class Admin_view extends Activity{

	ImageButton logout;
	ImageButton config;
	Button bares;
	Button vclient;
	String uname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin_view);
		logout = (ImageButton) findViewById(R.id.admin_logout);
		config = (ImageButton) findViewById(R.id.admin_config);
		bares = (Button) findViewById(R.id.btmainpropietario);
		vclient = (Button) findViewById(R.id.adminvcliente);
		Intent intent = getIntent();
		uname = intent.getExtras().getString("uname");
		logout.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				// finish() is the whole logout. The stack simply returns to the screen below.
				finish();
			}
		});
		config.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				goConfig();
				
			}
		});
		bares.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				 	goMisBares();
			}
		});
		vclient.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				goCliente();
			}
		});
		


	}
	protected void goMisBares() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), Admin_bares.class);
		intent.putExtra("uname", uname);
		// Started without a request code, so nothing here refreshes on return.
		startActivity(intent);		
	}

	protected void goConfig() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), Admin_config.class);
		intent.putExtra("uname", uname);
		startActivity(intent);		
	}
	private void goCliente() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ClienteView.class);
		startActivity(intent);
	}





}
