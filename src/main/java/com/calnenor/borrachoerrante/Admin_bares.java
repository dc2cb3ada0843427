/*
 * Lists the bars owned by the user in the "uname" extra and routes to their offers or to the bar
 * form. cargarLista asks for the user's bars, then makes one more request per bar to get its id,
 * so loading costs one call plus one per bar. A tap passes the bar name to Admin_bar_select. A
 * long press keeps the bar id in ID and opens dialog 0, whose edit button starts Admin_new_bar in
 * update mode. Every child is started with request code 2, and returning from any of them reloads
 * the list.
 */
package com.calnenor.borrachoerrante;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Admin_bares extends Activity {

	private ListView bares;
	private ElementAdapter adapter;
	private CustomHttpClient handler;
	private String uname;
	private LineaOferta objeto;
	/**
	 * Bar name of the last tapped row. goBarSelecte and lunch send this field, not a parameter.
	 */
	private String bname; 
	/**
	 * Id of the last long-pressed bar, copied from the row's id text and handed to Admin_new_bar
	 * as "id".
	 */
	private String ID;
    
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.admin_bares);
            bares = (ListView) findViewById(R.id.adminbareslis);
	        handler = new CustomHttpClient();
			Intent intent = getIntent();
			uname = intent.getExtras().getString("uname");
	        cargarLista(uname);
	        bares.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
		            // The text of the view with this id is taken as the bar name and kept in the
		            // bname field.
		            TextView name = (TextView) view.findViewById(R.id.ofertas_list_row_icono_producto);
		            bname = name.getText().toString();
					goBarSelecte(bname);
				}
			});
		    bares.setOnItemLongClickListener(new OnItemLongClickListener() {

		    	@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
				int pos, long id) {
		    		try {
					    // The row's id text holds the bar.id that cargarLista put into the row.
					    TextView rowid = (TextView) view.findViewById(R.id.ofertas_list_row_id);
		    		     ID = (rowid.getText().toString());
						// The dialog is built once by onCreateDialog and reused. Its edit button
						// reads ID when pressed, so each long press edits the row just chosen.
						showDialog(0);
		    		} catch (Exception e) {
		    		}
		    		return true;
		    		}
				});
        
	}
	protected void goBarSelecte(String name) {

		Intent intent = new Intent(this, Admin_bar_select.class);
		// Sends the bname field. The click handler sets it just before calling, so here it equals
		// the name parameter.
		intent.putExtra("bname", bname);
    	startActivityForResult(intent, 2);        
        
	}
	   @Override
	   protected Dialog onCreateDialog(int id) {
	      AlertDialog dialog;  
	      LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	       final ViewGroup dlgview = (ViewGroup) inflater.inflate(R.layout.howtodo_dialog, null);
	      Button edit = (Button) dlgview.findViewById(R.id.btedit);
	      edit.setOnClickListener(new OnClickListener() {
				
	    	  @Override
	    	  public void onClick(View v) {
	    		  // lunch closes the dialog itself before starting the edit screen.
	    		  lunch();
	    	  }
	      });
	      Button delete = (Button) dlgview.findViewById(R.id.btdelete);
	      delete.setOnClickListener(new OnClickListener() {
				
	    	  @Override
	    	  public void onClick(View v) {
	    		  // Delete only shows a message, reloads the list and closes the dialog. No bar is
	    		  // removed.
	    		  Toast.makeText(getApplicationContext(),"No se pueden eliminar un bar, solo modificar" ,Toast.LENGTH_LONG).show();
      		 cargarLista(uname);
	    		  dismissDialog(0);
	    	  }
	      });

	      dialog = new Builder(this).setView(dlgview).create();
	      
	      return dialog;
	   }
	
	protected void lunch() {
		// Closing the dialog first means it is not still showing when this screen comes back.
		dismissDialog(0);
		Intent intent = new Intent(this, Admin_new_bar.class);
		intent.putExtra("bname", bname);
		intent.putExtra("id", ID);
		intent.putExtra("uname", uname);
		// Any op other than "new" makes Admin_new_bar load the bar by id and save through
		// updateBar.
		intent.putExtra("op", "update");
    	startActivityForResult(intent, 2);
	}
		
	private void cargarLista(String uname) {
		ArrayList<t_users> Users = handler.getAllMisBares(uname);
	    		

		ElementLineaOferta[] element_data = new ElementLineaOferta[Users.size()];
    	for (int i = 0; i < element_data.length; i++) {
    		// An extra request per bar, by name, fetches the id that the row carries for edits.
    		t_description bar = handler.getbnamedesc(Users.get(i).bname);
    		// The row's id slot gets bar.id, the value a long press later reads back as ID.
    		element_data[i] = new ElementLineaOferta(R.drawable.cocktail, Users.get(i).bname, 1000000000, bar.id);
    	}
    	adapter = new ElementAdapter(this, R.layout.ofertas_list_row, element_data);
    	bares.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.adminbarmenu, menu);
		return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret =false;

        switch (item.getItemId()) {
 	        case R.id.addbar:
 	        	Intent intent=new Intent();
 	        	intent.setClass(getApplicationContext(), Admin_new_bar.class);
 	        	// op "new" makes Admin_new_bar skip loading and call newbar on save.
 	        	intent.putExtra("op", "new");
 	        	intent.putExtra("uname", uname);
 	        	startActivityForResult(intent,2);
 	        	ret =true;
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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{ 
	      super.onActivityResult(requestCode, resultCode, data);
	      // The child screens finish without setting a result, so the reload depends only on the
	      // request code.
	      if (requestCode==2){
	    	  cargarLista(uname);
	      }
	}

}
