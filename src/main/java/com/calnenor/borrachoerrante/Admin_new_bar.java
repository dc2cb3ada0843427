/*
 * Form that creates a bar or edits one, chosen by the "op" extra. With op "new" it starts empty
 * and save calls newbar for uname. With any other op it loads the bar by the "id" extra through
 * getiddes, prefills the fields, and save calls updateBar. Either way the screen finishes after
 * saving, and the caller reloads its list on return.
 */
package com.calnenor.borrachoerrante;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

public class Admin_new_bar extends Activity  {

	private EditText nombre;
	private EditText desc;
	private EditText telefono; 
	private EditText localizacion;
	Button save;
	private String uname;
	private String ID;
	private String op;
	private String bname;
	/**
	 * The loaded bar, set only in update mode. goUpdate needs it for the original name.
	 */
	private t_description bar;
	
	private CustomHttpClient handler; 



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin_mod_bar);
		handler = new CustomHttpClient();
		nombre = (EditText) findViewById(R.id.cliente_prodselect_precio);
		desc = (EditText) findViewById(R.id.cliente_prodselect_fecha);
		telefono =(EditText) findViewById(R.id.cliente_prodselect_telf);
		save = (Button) findViewById(R.id.button1);
		localizacion =(EditText) findViewById(R.id.adminbarselectloc);
		Intent intent = getIntent();
		Bundle todosParametros = intent.getExtras();
		op=todosParametros.getString("op");
		uname=todosParametros.getString("uname");
		bname=todosParametros.getString("bname");
		// The "op" extra must be present: if it is missing, op is null and this equals call
		// throws.
		if (!op.equals("new")) {
			// Update mode needs an "id" extra for getiddes.
			ID = getIntent().getExtras().getString("id");
	        bar = handler.getiddes(ID);
	        nombre.setText(bar.bname);
	        desc.setText(bar.bdescription);
	        telefono.setText(bar.telefono);
	        localizacion.setText(bar.location);
		}		
		save.setOnClickListener(new OnClickListener() {
		

			@Override
			public void onClick(View v) {
				if (!op.equals("new")){
					goUpdate();
				}else{
					goSave(uname, nombre.getText().toString(), desc.getText().toString(), localizacion.getText().toString(), telefono.getText().toString());
				}
				// finish() runs after either save, with no check of the server's answer.
				finish();
			}

		});		
	}
	protected void goUpdate() {
		// The name as loaded comes before the edited one, so updateBar receives both the old and
		// the new name.
		handler.updateBar(uname,bar.bname, nombre.getText().toString(), desc.getText().toString(), localizacion.getText().toString(), telefono.getText().toString());		
	}
	protected void goSave(String uname,String bname,String description,String location,String telefono) {

		handler.newbar( uname,  bname,  description,  location, telefono);		
	}



}
