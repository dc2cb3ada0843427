/*
 * Creates an offer for the bar in the "bname" extra from a product name, a price and a number of
 * days until expiry. Save turns the days into a calendar date, sends everything to newProduct and
 * closes the screen. A bad number keeps the screen open with a message.
 */
package com.calnenor.borrachoerrante;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Admin_new_prod extends Activity  {

	private long ID;
	private EditText producto;
	private EditText precio;
	private EditText fecha; 
	Button save;
	private String bname;
	
	private CustomHttpClient handler; 



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin_mod_prod);
		handler = new CustomHttpClient();
		producto = (EditText) findViewById(R.id.cliente_prodselect_nombre);
		precio = (EditText) findViewById(R.id.cliente_prodselect_precio);
		fecha = (EditText) findViewById(R.id.cliente_prodselect_fecha);
		save = (Button) findViewById(R.id.button1);
		Intent intent = getIntent();
		bname = intent.getExtras().getString("bname");
				


    	save.setOnClickListener(new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				try {
					Calendar caducidad = Calendar.getInstance();
					// The day count is added to today, and Calendar rolls over month ends. For
					// example, 3 entered on the 30th of a 30-day month gives the 3rd of the next
					// month. A negative count gives a past date.
					caducidad.add(Calendar.DATE, Integer.parseInt(fecha.getText().toString()));
					// The expiry is sent as year, month and day digits with no separators.
					goSave(bname,producto.getText().toString(),Float.parseFloat(precio.getText().toString()),new SimpleDateFormat("yyyyMMdd").format(caducidad.getTime()));
					finish();
				} catch (NumberFormatException e) {
					Toast.makeText(getApplicationContext(),"el precio o los dias no son validos" ,Toast.LENGTH_LONG).show();
				}
			}

		});
        

	

	}
	protected void goSave(String bname,String pname, float price, String caducity) {
		handler.newProduct(bname, pname, price, caducity);
		
	}

}
