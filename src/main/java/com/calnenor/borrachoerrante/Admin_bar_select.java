/*
 * Lists the offers of one bar, named by the "bname" extra, and lets the owner open, add or delete
 * them. cargarLista fetches the offers through CustomHttpClient and rebuilds the adapter. It runs
 * at start, after a delete, and whenever a child screen started with request code 2 returns. A tap
 * opens Cliente_prodselect with the row's id. A long press stores that id in ID and shows dialog
 * 0, whose delete button sends ID to the server. The id is read back from the row's id text view,
 * not from the list position.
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

public class Admin_bar_select   extends Activity{
	private ListView ofertas;
	private ElementAdapter adapter;
	private CustomHttpClient handler;
	private String Bname;
	/**
	 * Id text of the last long-pressed row. The dialog buttons read it when tapped, not when the
	 * dialog is built.
	 */
	private String ID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin_bare_select);
		ofertas = (ListView) findViewById(R.id.adminbarselectlist);
		Intent intent = getIntent();
		// The caller must supply extras: with none, getExtras() returns null and this line throws.
		Bname = intent.getExtras().getString("bname");
        handler = new CustomHttpClient();
	    cargarLista(Bname);
	    ofertas.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
	            TextView rowid = (TextView) view.findViewById(R.id.ofertas_list_row_id);
				// The id is parsed from the row text rather than taken from the id argument, so
				// that text must be a plain long such as "42".
				goCliente_prodselect(Long.parseLong(rowid.getText().toString()));
			}
		});
	    ofertas.setOnItemLongClickListener(new OnItemLongClickListener() {

	    	@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
			int pos, long id) {
	    		try {
				    TextView rowid = (TextView) view.findViewById(R.id.ofertas_list_row_id);
	    		     ID = (rowid.getText().toString());
					// This is a managed dialog: onCreateDialog builds dialog 0 once and later
					// calls reuse it. That works because its listeners read ID at click time.
					showDialog(0);
	    		} catch (Exception e) {
	    		}
	    		return true;
	    		}
			});
	}
	
	protected void goCliente_prodselect(long pid) {
		Intent intent = new Intent(this, Cliente_prodselect.class);
		intent.putExtra("pid", pid);
    	// Request code 2 makes onActivityResult reload the offers when the product screen closes.
    	startActivityForResult(intent, 2);	
	}

	/**
	 * Replaces the adapter wholesale with one ElementLineaOferta per offer, in the order the
	 * server returns them. An empty result gives an empty list.
	 */
	private void cargarLista(String bname) {
		ArrayList<t_product> productos = handler.getAllOfertasBar(bname);
	    		

		ElementLineaOferta[] element_data = new ElementLineaOferta[productos.size()];
    	for (int i = 0; i < element_data.length; i++) {
    		element_data[i] = new ElementLineaOferta(R.drawable.cocktail, productos.get(i).pname, productos.get(i).price, productos.get(i).id);
    	}
    	adapter = new ElementAdapter(this, R.layout.ofertas_list_row, element_data);
    	ofertas.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.adminbarselmenu, menu);
		return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret =false;

        switch (item.getItemId()) {
 	        case R.id.addofert:
 	        	Intent intent=new Intent();
 	        	intent.setClass(getApplicationContext(), Admin_new_prod.class);
 	        	intent.putExtra("bname", Bname);
 	        	// Uses the same request code as the product screen, so a newly saved offer shows
 	        	// up on return.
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
	      // resultCode is not checked. Admin_new_prod finishes without setting a result, so the
	      // reload has to run for any outcome.
	      if (requestCode==2){
	    	  cargarLista(Bname);
	      }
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
	    		  // Edit only shows a message and closes the dialog. Nothing is sent to the
	    		  // server.
	    		  Toast.makeText(getApplicationContext(),"No se pueden editar las ofertas, eliminar y crear" ,Toast.LENGTH_LONG).show();
	    		  dismissDialog(0);
	    	  }
	      });
	      Button delete = (Button) dlgview.findViewById(R.id.btdelete);
	      delete.setOnClickListener(new OnClickListener() {
				
	    	  @Override
	    	  public void onClick(View v) {
	    		  // The delete runs before the reload, so the refreshed list no longer holds the
	    		  // removed offer.
	    		  handler.delleteprod(ID);
	    		  cargarLista(Bname);

	    		  dismissDialog(0);
	    	  }
	      });

	      dialog = new Builder(this).setView(dlgview).create();
	      
	      return dialog;
	   }
}
