/*
 * Start screen that lets the user choose the cliente or propietario path and remembers the choice
 * in the private MisPrefs preferences under "estado". On creation, a stored choice launches the
 * matching activity at once; otherwise the two buttons store the choice and then launch it. Each
 * launch uses request code 2, and when that child returns, onActivityResult finishes this activity
 * so the screen is not shown again.
 */
package com.calnenor.borrachoerrante;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Main extends Activity {
	
private Button cliente, propietario;
private String preference;
 
  /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);
    
    //button and layout
    cliente = (Button)findViewById(R.id.btmaincliente);    
    propietario = (Button)findViewById(R.id.btmainpropietario);        
    
  //shared preferences
    SharedPreferences pref = getSharedPreferences("MisPrefs", Activity.MODE_PRIVATE);
    // The empty default means no stored choice, so neither shortcut fires and the buttons wait for
    // input.
    preference = pref.getString("estado", "");
    
    //direct shortcut
    if(preference.equals("propietario")){goPropietario();}
    // The listeners below are still attached after a shortcut launch, because starting an activity
    // does not stop onCreate.
    if(preference.equals("cliente")){goCliente();}
    
    //listener button
    cliente.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {        	
        	preference = "cliente";        	
        	//set new preference state
        	SharedPreferences pref = getSharedPreferences("MisPrefs", Activity.MODE_PRIVATE);
        	SharedPreferences.Editor editor = pref.edit();
        	editor.putString("estado", preference);
        	// commit writes synchronously, so the choice is stored before the next activity
        	// starts.
        	editor.commit();
        	goCliente();            
        }
    });
    
    propietario.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {        	
        	//set new preference state
        	preference = "propietario";
        	SharedPreferences pref = getSharedPreferences("MisPrefs", Activity.MODE_PRIVATE);
        	SharedPreferences.Editor editor = pref.edit();
        	editor.putString("estado", preference);
        	editor.commit();
        	goPropietario();            
        }
    });    
    
  }

  private void goCliente(){
    	Intent i = new Intent();
		i.setClass(getApplicationContext(), ClienteView.class);
		  startActivityForResult(i, 2);		
  }
  
  private void goPropietario(){
  	Intent i = new Intent();
		i.setClass(getApplicationContext(), Admin_log.class);
		  startActivityForResult(i, 2);		
}
    
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // See which child activity is calling us back.
      switch (requestCode) {
        // Both launch methods use code 2, so returning from either child closes this screen.
        case 2:           
           finish();
          break;
      }
  }
}
