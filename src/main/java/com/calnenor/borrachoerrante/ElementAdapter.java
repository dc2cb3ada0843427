/*
 * Supplies list rows for an array of ElementLineaOferta by inflating the given layout and filling
 * in an icon, product text, price text and id for each position. getView reuses a recycled row
 * when the list passes one in. A row's four child views are looked up once and cached in a
 * WeatherHolder stored as the row's tag. The context must be an Activity, because inflation casts
 * it to one.
 */
package com.calnenor.borrachoerrante;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ElementAdapter extends ArrayAdapter<ElementLineaOferta>{
	  
    Context context; 
    int layoutResourceId;    
    ElementLineaOferta[] data = null;
    
    //constructor
    public ElementAdapter(Context context, int layoutResourceId, ElementLineaOferta[] data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }
    
    //override get view item
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        WeatherHolder holder = null;
        
        // With no recycled view, a new row is inflated; passing parent with attachToRoot false
        // takes layout params from parent without adding the row to it.
        if(row == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            
            holder = new WeatherHolder();
            holder.imgIcon = (ImageView)row.findViewById(R.id.ofertas_list_row_icono);
            holder.producto = (TextView)row.findViewById(R.id.ofertas_list_row_icono_producto);
            holder.precio = (TextView)row.findViewById(R.id.ofertas_list_row_precio);            
            holder.id = (TextView)row.findViewById(R.id.ofertas_list_row_id);
            
            row.setTag(holder);
        }
        else
        {
            // A recycled row carries the holder set by setTag above, so no findViewById calls are
            // repeated.
            holder = (WeatherHolder)row.getTag();
        }
        
        ElementLineaOferta weather = data[position];
        holder.producto.setText(weather.producto);
        // A price equal to 1000000000 shows an empty price; any other value, such as 2.5, shows
        // "2.5e".
        if(weather.precio!=1000000000)
        	holder.precio.setText(weather.precio+"e");
        else
        	holder.precio.setText("");
        holder.imgIcon.setImageResource(weather.icon);
        // String concatenation turns the long id into text for setText.
        holder.id.setText(""+weather.id);      
        
        return row;     
    }
    
    static class WeatherHolder
    {
        ImageView imgIcon;
        TextView producto;
        TextView precio;
        TextView id;        
    } 
}
