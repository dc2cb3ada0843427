/*
 * Wraps every call the app makes to a PHP backend over HTTP, turning replies into offers,
 * products, bar descriptions and users. Listing methods post to a script that returns a JSON array
 * and filter its rows on the client by bar, product, price or user name. Offer lists then pass
 * through ordenar or ordenarl, which drop rows whose yyyyMMdd date is not after today and sort the
 * rest by price. Single-record lookups split a semicolon-separated reply into five fields, and
 * write methods post form fields and discard the reply. executeHttpPost and executeHttpGet share
 * one lazily built static client, while the other methods build a new DefaultHttpClient per call.
 * Failures are swallowed and turned into empty lists, placeholder objects, "NoName" or null.
 */
package com.calnenor.borrachoerrante;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomHttpClient {
	/** The time it takes for our client to timeout */
	public static final int HTTP_TIMEOUT = 30 * 1000; // milliseconds
	/** Single instance of our HttpClient */
	private static HttpClient mHttpClient;
	
	/**
	 * uname is the account name that newProduct passes to getUser; every request URL is built from
	 * server, never from these fields.
	 */
	private String uname = "demo_user";
	private String upass = "PASSWORD_PLACEHOLDER";
	private String database = "benasque";
	
	// host[:port] of the PHP server; the system property borrachoerrante.server points it elsewhere
	private String server = System.getProperty("borrachoerrante.server", "192.168.1.179");

	//connexio a la base de dades
	/**
	 * Get a HTTPClient object which is setup for our needs.
	 */
	private static HttpClient getHttpClient() {
		// The client is built on first use and reused by every later executeHttpPost and
		// executeHttpGet call, so the timeouts below are set only once.
		if (mHttpClient == null) {
			mHttpClient = new DefaultHttpClient();
			final HttpParams params = mHttpClient.getParams();
			// Connection setup, socket reads and waiting for a pooled connection each get the same
			// 30 000 ms limit, so a dead server fails after at most about 30 s per stage.
			HttpConnectionParams.setConnectionTimeout(params, HTTP_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, HTTP_TIMEOUT);
			ConnManagerParams.setTimeout(params, HTTP_TIMEOUT);
		}
		return mHttpClient;
	}
	/**
	 * Sends param as a form-encoded POST body and returns the whole reply as text. Each line read
	 * is followed by the platform line separator, so a body "[1]" comes back as "[1]\n" on Unix.
	 * Network and parse errors are not caught here; they reach the caller.
	 */
	public static String executeHttpPost(String urlString,
	ArrayList<NameValuePair> param) throws Exception {
		BufferedReader in = null;
		try {
			HttpClient client = getHttpClient();
			HttpPost request = new HttpPost(urlString);
			// An empty list yields an empty body, which is how the listing methods below ask for a
			// whole table.
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(param);
			request.setEntity(formEntity);
			HttpResponse response = client.execute(request);
			in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			StringBuffer sb = new StringBuffer("");
		String line = "";
		
		String NL = System.getProperty("line.separator");
		while ((line = in.readLine()) != null) {
		sb.append(line + NL);
		}
		// The reader is closed both here and in finally; closing a closed reader has no effect, so
		// the second close is harmless.
		in.close();
		return sb.toString();
		} 
		
		finally {
		// The finally block also runs when readLine throws, so the stream is released on the error
		// path too.
		if (in != null) {
		try{
			in.close(); 
			}
			catch (IOException e){
			e.printStackTrace();
		}
		}
	}
}
/**
* Performs an HTTP Get request to the specified url.
* 
* @param url
*            The web address to send the request to
* @return The result of the request
* @throws Exception
*/
public static String executeHttpGet(String url) throws Exception {
	// Same reading and closing pattern as executeHttpPost, but the request is a GET with no body.
	BufferedReader in = null;
	try {
		HttpClient client = getHttpClient();
		HttpGet request = new HttpGet();
		// A malformed url makes new URI throw URISyntaxException, which propagates to the caller
		// like any network error.
		request.setURI(new URI(url));
		HttpResponse response = client.execute(request);
		in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
		StringBuffer sb = new StringBuffer("");
		String line = "";
		String NL = System.getProperty("line.separator");
		while ((line = in.readLine()) != null) {
			sb.append(line + NL);
		}
		in.close();
		return sb.toString();
	} finally {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

/**
 * Returns every offer from getall.php, without expired ones, cheapest first. Each array element
 * must carry id, bname, pname, price and fecha, with price as a string, so "2.5" becomes 2.5f. A
 * missing key stops the loop with JSONException. The rows read so far are then returned unsorted
 * and unfiltered, because ordenarl is skipped.
 */
public ArrayList<LineaOferta> getAll(){
    String result = "";

    ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
    ArrayList<LineaOferta> lista = new ArrayList<LineaOferta>();
    try {
    	result = executeHttpPost("http://"+server+"/curso_php/Android/benasque/getall.php", postParameters);
    	
    	try {
    		JSONArray jArray = new JSONArray(result);
    		for (int i = 0; i<jArray.length();i++){
    			JSONObject json_data = jArray.getJSONObject(i);
    			lista.add(new LineaOferta(
    					json_data.getLong("id"),
    					json_data.getString("bname"),
    					json_data.getString("pname"),
    					Float.parseFloat(json_data.getString("price")),
    					json_data.getString("fecha")));
    		}
    		// ordenarl removes elements from the list it receives, so lista is reassigned to its
    		// returned copy.
    		lista = ordenarl(lista);
    	}
    	catch (JSONException e) {
    	}
	} catch (Exception e) {
		
	}
	return lista;
}

/**
 * Makes no request and returns the constant "3" for any id.
 */
public String getid(long id){
	
	return "3";
}
	/**
	 * Posts bname and expects a reply such as "7;Bar;desc;loc;tel", which becomes t_description(7,
	 * "Bar", "desc", "loc", "tel"); pieces after the fifth are ignored.
	 */
	public t_description getbnamedesc(String bname){
		t_description ret;
		String text = null;
		try{

		// Create a new HttpClient and Post Header
		HttpClient httpcliente = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("http://"+server+"/curso_php/Android/benasque/getdesbname.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("bname", bname));
		httppost.setEntity(new UrlEncodedFormEntity(params));
		HttpResponse resp = httpcliente.execute(httppost);
		HttpEntity ent = resp.getEntity();
		text = EntityUtils.toString(ent);
		// String.split drops trailing empty strings, so "7;a;b;c;" gives only four pieces, and
		// reading the fifth throws. Control then goes to the fallback.
		String [] argumentos = text.split(";");
		ret=new t_description(Long.parseLong(argumentos[0]), argumentos[1], argumentos[2], argumentos[3], argumentos[4]);
		} catch(Exception ex) {
			// The fallback uses id 0 and "mal" and keeps the raw reply as the third value. That
			// value is null if the request failed before any body was read.
			ret =new t_description(0, "mal", text, "mal", "mal");
		}
		return ret;
	}
	/**
	 * Same five-field reply format as getbnamedesc. Here the fourth piece is parsed as a float
	 * price, so "3;Bar;Beer;2.5;x" gives price 2.5f. Any failure returns a product with id 0,
	 * price 0 and "mal" strings.
	 */
	public t_product getidprod(long pid){
		t_product ret;
		String text = null;
		try{
			// Create a new HttpClient and Post Header
			HttpClient httpcliente = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://"+server+"/curso_php/Android/benasque/getprodid.php");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The long is sent as its decimal string, e.g. 42 becomes "42".
			params.add(new BasicNameValuePair("id", ""+pid));
			httppost.setEntity(new UrlEncodedFormEntity(params));
			HttpResponse resp = httpcliente.execute(httppost);
			HttpEntity ent = resp.getEntity();
			text = EntityUtils.toString(ent);
			String [] argumentos = text.split(";");
			ret= new t_product(Long.parseLong(argumentos[0]), argumentos[1], argumentos[2], Float.parseFloat(argumentos[3]), argumentos[4]);
			} catch(Exception ex) {
				ret =new t_product(0, "mal", "mal", 0, "mal");
			}
		return ret;
	}
	/**
	 * Looks up a description by id with the same five-field reply as getbnamedesc. Unlike there,
	 * the fallback does not keep the raw reply text.
	 */
	public t_description getiddes(String id){
		t_description ret;
		String text = null;
		try{
		// Create a new HttpClient and Post Header
		HttpClient httpcliente = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("http://"+server+"/curso_php/Android/benasque/getdesdid.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", id));
		httppost.setEntity(new UrlEncodedFormEntity(params));
		HttpResponse resp = httpcliente.execute(httppost);
		HttpEntity ent = resp.getEntity();
		text = EntityUtils.toString(ent);
		String [] argumentos = text.split(";");
		ret=new t_description(Long.parseLong(argumentos[0]), argumentos[1], argumentos[2], argumentos[3], argumentos[4]);
		} catch(Exception ex) {
			ret =new t_description(0, "mal", "mal", "mal", "mal");
		}
		return ret;
	}
	/**
	 * Fetches every offer and keeps only rows whose bname equals the argument exactly and
	 * case-sensitively. A null bname matches nothing and gives an empty list.
	 */
	public ArrayList<LineaOferta> getAllbname(String bname){
	    String result = "";

	    ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
	    ArrayList<LineaOferta> lista = new ArrayList<LineaOferta>();
	    try {
	    	// getallpname.php is called with no parameters; all filtering happens in the loop
	    	// below, not on the server.
	    	result = executeHttpPost("http://"+server+"/curso_php/Android/benasque/getallpname.php", postParameters);
	    	try {
	    		JSONArray jArray = new JSONArray(result);
	    		for (int i = 0; i<jArray.length();i++){
	    			JSONObject json_data = jArray.getJSONObject(i);
	    			if (json_data.getString("bname").equals(bname)){
		    			lista.add(new LineaOferta(
		    					json_data.getLong("id"),
		    					json_data.getString("bname"),
		    					json_data.getString("pname"),
		    					Float.parseFloat(json_data.getString("price")),
		    					json_data.getString("fecha")));
	    			}
	    		}
	    		//Comprobacion de la fecha
	    		lista = ordenarl(lista);
	    		
	    	}
	    	catch (JSONException e) {
	    	}
		} catch (Exception e) {
			
		}
		return lista;
	}
	/**
	 * Keeps offers strictly cheaper than price, so with price 3.0 a row priced "3.0" is excluded
	 * and one priced "2.99" is kept.
	 */
	public ArrayList<LineaOferta> getAllprice(float price){
	    String result = "";

	    ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
	    ArrayList<LineaOferta> lista = new ArrayList<LineaOferta>();
	    try {
	    	result = executeHttpPost("http://"+server+"/curso_php/Android/benasque/getallpname.php", postParameters);
	    	try {
	    		JSONArray jArray = new JSONArray(result);
	    		for (int i = 0; i<jArray.length();i++){
	    			JSONObject json_data = jArray.getJSONObject(i);
	    			// A price string that is not a number throws NumberFormatException. The outer
	    			// catch handles it and returns whatever rows were collected so far, unsorted.
	    			if (Float.parseFloat(json_data.getString("price"))<price){
		    			lista.add(new LineaOferta(
		    					json_data.getLong("id"),
		    					json_data.getString("bname"),
		    					json_data.getString("pname"),
		    					Float.parseFloat(json_data.getString("price")),
		    					json_data.getString("fecha")));
	    			}
	    		}
	    		//Comprobacion de la fecha
	    		lista = ordenarl(lista);
	    		
	    	}
	    	catch (JSONException e) {
	    	}
		} catch (Exception e) {
			
		}
		return lista;
	}
	/**
	 * Same as getAllbname, but matches on the product name field pname.
	 */
	public ArrayList<LineaOferta> getAllpname(String pname){
	    String result = "";

	    ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
	    ArrayList<LineaOferta> lista = new ArrayList<LineaOferta>();
	    try {
	    	result = executeHttpPost("http://"+server+"/curso_php/Android/benasque/getallpname.php", postParameters);
	    	try {
	    		JSONArray jArray = new JSONArray(result);
	    		for (int i = 0; i<jArray.length();i++){
	    			JSONObject json_data = jArray.getJSONObject(i);
	    			if (json_data.getString("pname").equals(pname)){
		    			lista.add(new LineaOferta(
		    					json_data.getLong("id"),
		    					json_data.getString("bname"),
		    					json_data.getString("pname"),
		    					Float.parseFloat(json_data.getString("price")),
		    					json_data.getString("fecha")));
	    			}
	    		}
	    		//Comprobacion de la fecha
	    		lista = ordenarl(lista);
	    		
	    	}
	    	catch (JSONException e) {
	    	}
		} catch (Exception e) {
			
		}
		return lista;
	}
/**
 * getname always returns a two-element array, so indexing is safe here. "NoName" is returned both
 * when the user is absent and when the request or parsing fails, so the caller cannot tell these
 * apart.
 */
public String getpass (String name){
	String [] linea = getname(name);
	if (linea[0].equals("NoName")){
		return "NoName";
	} 
	else{
		return linea[1];
	}
}
/**
 * Scans the user rows from getalluname.php and returns [uname, password] of the first row whose
 * uname equals name. Every other outcome gives ["NoName", "NoName"]; null is never returned.
 */
public String[] getname(String name){
	String result = "";

	ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
	String [] ret = new String [2];
	try {
    	result = executeHttpPost("http://"+server+"/curso_php/Android/benasque/getalluname.php", postParameters);
	    	try {
	    		JSONArray jArray = new JSONArray(result);
	    		for (int i = 0; i<jArray.length();i++){
	    			JSONObject json_data = jArray.getJSONObject(i);
	    			if (json_data.getString("uname").equals(name)){
	                    ret[0]=json_data.getString("uname");
	                    ret[1]=json_data.getString("password");
	                    return ret;
	    			}
	    		}
	    		// This point is reached only when no row matched, including when the array is
	    		// empty.
	    		ret[0]="NoName";
	            ret[1]="NoName";
	            return ret;
	    	}
	    	catch (JSONException e) {
	    		   ret[0]="NoName";
	               ret[1]="NoName";
	               return ret;
	    	}
			} catch (Exception e) {
				   ret[0]="NoName";
		           ret[1]="NoName";
		           return ret;
			}
		}
/**
 * Returns the server's reply body verbatim, so its wording is decided by newuser.php. Any
 * exception gives the fixed error text instead.
 */
public String adduser(String name, String pass, String email) {
	// Preset to the error text so a reply is still returned if an exception skips the assignment
	// below.
	String ret="Error en la comunicacion con el servidor";
	try{

    	 // Create a new HttpClient and Post Header
    	HttpClient httpcliente = new DefaultHttpClient();
    	HttpPost httppost = new HttpPost("http://"+server+"/curso_php/Android/benasque/newuser.php");
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	params.add(new BasicNameValuePair("name", name));
    	params.add(new BasicNameValuePair("pass", pass));
    	params.add(new BasicNameValuePair("email", email));
    	httppost.setEntity(new UrlEncodedFormEntity(params));
    	HttpResponse resp = httpcliente.execute(httppost);
    	HttpEntity ent = resp.getEntity();
    	ret = EntityUtils.toString(ent);
    	} catch(Exception ex) {
    		ret ="Error en la comunicacion con el servidor";
    	}

    	return ret;
	}
/**
 * Returns one t_users per row whose uname matches. Each row carries a bname, so a user with
 * several bars yields several entries. The list is not sorted, and a JSONException midway leaves
 * only the rows read before it.
 */
public ArrayList<t_users> getAllMisBares(String uname){
	String result = "";
    ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
    ArrayList<t_users> lista = new ArrayList<t_users>();
    try {
    	result = executeHttpPost("http://"+server+"/curso_php/Android/benasque/getalluname.php", postParameters);
    	try {
    		JSONArray jArray = new JSONArray(result);
    		for (int i = 0; i<jArray.length();i++){
    			JSONObject json_data = jArray.getJSONObject(i);
    			if (json_data.getString("uname").equals(uname)){
		    		lista.add(new t_users(
		    				json_data.getLong("id"),
		    				json_data.getString("uname"), 	
		    				json_data.getString("bname"), 	
		    				json_data.getString("email"), 	
		    				json_data.getString("validate"),
		    				json_data.getString("password")));
    			}
    		}
    		
    	}
    	catch (JSONException e) {
    	}
	} catch (Exception e) {
		
	}
	return lista;
}
/**
 * Same filter as getAllbname, but builds t_product objects with fecha as the expiry date. It is
 * ordered with ordenar, so offers that are not after today are dropped.
 */
public ArrayList<t_product> getAllOfertasBar(String bname){
    String result = "";

    ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
    ArrayList<t_product> lista = new ArrayList<t_product>();
    try {
    	result = executeHttpPost("http://"+server+"/curso_php/Android/benasque/getallpname.php", postParameters);
    		try {
    			JSONArray jArray = new JSONArray(result);
    			for (int i = 0; i<jArray.length();i++){
    				JSONObject json_data = jArray.getJSONObject(i);
    				if (json_data.getString("bname").equals(bname)){
    					lista.add(new t_product(
    							json_data.getLong("id"),
    							json_data.getString("bname"), 	
    							json_data.getString("pname"), 	
    							Float.parseFloat(json_data.getString("price")), 	
    							json_data.getString("fecha")));
    				}
    			}
		    	lista = ordenar(lista);

		    	}
    		catch (JSONException e) {
		    	}
			} catch (Exception e) {
		
	}
	return lista;
}
/**
 * Returns the first row whose uname matches as a t_users. It returns null when nothing matches or
 * anything fails, so callers must check for null.
 */
public t_users getUser(String uname){
	 ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
	    try {
	    	String result = executeHttpPost("http://"+server+"/curso_php/Android/benasque/getalluname.php", postParameters);
	    	try {
	    		JSONArray jArray = new JSONArray(result);
	    		for (int i = 0; i<jArray.length();i++){
	    			JSONObject json_data = jArray.getJSONObject(i);
	    			if (json_data.getString("uname").equals(uname)){
			    		return new t_users(
			    				json_data.getLong("id"),
			    				json_data.getString("uname"), 	
			    				json_data.getString("bname"), 	
			    				json_data.getString("email"), 	
			    				json_data.getString("validate"),
			    				json_data.getString("password"));
	    			}
	    		}
	    		
	    	}
	    	catch (JSONException e) {
	    	}
		} catch (Exception e) {
			
		}
	return null;
}
/**
 * Issues one updateuserid request per row found for uname, giving all of that user's rows the same
 * new name, email and password. No rows means no requests, and each request's failure is ignored
 * separately.
 */
public void updateUser(String uname, String funame, String femail, String fpass){
	ArrayList<t_users> lista= getAllMisBares(uname);
	for (int i = 0;i<lista.size();i++){
		updateuserid(lista.get(i).id,funame, femail,fpass);
	}

	
	}
/**
 * Posts the new values keyed by the row id. The reply is read in full and discarded, and errors
 * are silently ignored.
 */
private void updateuserid(long id,String funame, String femail, String fpass) {
	try{
		// Create a new HttpClient and Post Header
		HttpClient httpcliente = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("http://"+server+"/curso_php/Android/benasque/updateuserid.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uname", funame));
		params.add(new BasicNameValuePair("pass", fpass));
		params.add(new BasicNameValuePair("email", femail));
		params.add(new BasicNameValuePair("id", ""+id));
		httppost.setEntity(new UrlEncodedFormEntity(params));
		HttpResponse resp = httpcliente.execute(httppost);
		HttpEntity ent = resp.getEntity();
		EntityUtils.toString(ent);
		} catch(Exception ex) {
		}

	}
public void newProduct(String bname, String pname, float precio, String fecha){
	try{
		getUser(uname);
		// Create a new HttpClient and Post Header
		HttpClient httpcliente = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("http://"+server+"/curso_php/Android/benasque/newprod.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("bname", bname));
		params.add(new BasicNameValuePair("pname", pname));
		// The price is sent using Float's string form, e.g. 2.5f becomes "2.5" and 0.0001f becomes
		// "1.0E-4".
		params.add(new BasicNameValuePair("price", ""+precio));
		params.add(new BasicNameValuePair("fecha", fecha));
		httppost.setEntity(new UrlEncodedFormEntity(params));
		HttpResponse resp = httpcliente.execute(httppost);
		HttpEntity ent = resp.getEntity();
		EntityUtils.toString(ent);
		} catch(Exception ex) {
		}
}
/**
 * Sends an empty POST to test.php and returns its body. Any failure returns null.
 */
public String mensage(){
	String text=null;
	
	try{
		// Create a new HttpClient and Post Header
		HttpClient httpcliente = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("http://"+server+"/curso_php/android/test.php");
		HttpResponse resp = httpcliente.execute(httppost);
		HttpEntity ent = resp.getEntity();
		text = EntityUtils.toString(ent);
		} catch(Exception ex) {
		}
	return text;
	
}
/**
 * Registers a bar by posting the same seven fields to newbar1.php and then to newbar2.php. The
 * password and email are copied from the stored user row.
 */
public void newbar(String uname, String bname, String description, String location, String telefono){
	try {
		// If no user matches, usuario is null and usuario.password throws NullPointerException.
		// The catch below swallows it, so neither script is called.
		t_users usuario = getUser(uname);
    	 // Create a new HttpClient and Post Header
    	HttpClient httpcliente = new DefaultHttpClient();
    	HttpPost httppost = new HttpPost("http://"+server+"/curso_php/Android/benasque/newbar1.php");
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	params.add(new BasicNameValuePair("bname", bname));
    	params.add(new BasicNameValuePair("desc", description));
    	params.add(new BasicNameValuePair("loc", location));
    	params.add(new BasicNameValuePair("telf", telefono));
    	params.add(new BasicNameValuePair("uname", uname));
    	params.add(new BasicNameValuePair("pass", usuario.password));
    	params.add(new BasicNameValuePair("email", usuario.email));
    	httppost.setEntity(new UrlEncodedFormEntity(params));
    	HttpResponse resp = httpcliente.execute(httppost);
    	HttpEntity ent = resp.getEntity();
    	EntityUtils.toString(ent);

    	// Same data sent to the second script
    	HttpClient httpcliente1 = new DefaultHttpClient();
    	HttpPost httppost1 = new HttpPost("http://"+server+"/curso_php/Android/benasque/newbar2.php");
    	List<NameValuePair> params1 = new ArrayList<NameValuePair>();
    	params1.add(new BasicNameValuePair("bname", bname));
    	params1.add(new BasicNameValuePair("desc", description));
    	params1.add(new BasicNameValuePair("loc", location));
    	params1.add(new BasicNameValuePair("telf", telefono));
    	params1.add(new BasicNameValuePair("uname", uname));
    	params1.add(new BasicNameValuePair("pass", usuario.password));
    	params1.add(new BasicNameValuePair("email", usuario.email));
    	httppost1.setEntity(new UrlEncodedFormEntity(params1));
    	HttpResponse resp1 = httpcliente1.execute(httppost1);
    	HttpEntity ent1 = resp1.getEntity();
    	EntityUtils.toString(ent1);
    	} catch(Exception ex) {
    	}
}
/**
 * Renames a bar in three steps. First each of its offers is re-posted with fbname and its own
 * pname, price and caducidad. Then the bar record is renamed, and finally the owner's bar is
 * updated if the user exists. The offers must be looked up first, because the client-side filter
 * matches on the old name.
 */
public void updateBar(String uname, String bname, String fbname, String desc, String location, String tel){
		// getAllOfertasBar drops offers whose date is not after today, so only current offers are
		// re-pointed to fbname.
		ArrayList<t_product> lista = getAllOfertasBar(bname);
		for (int i = 0;i<lista.size();i++){
			updateprod(lista.get(i).id,fbname, lista.get(i).pname, lista.get(i).price, lista.get(i).caducidad);
		}
		updatebar(bname, fbname, desc, location, tel);
		t_users usuario = getUser(uname);
		if (usuario != null){
			updateUserbar(usuario.uname,fbname);
		}
	}
 
/**
 * Posts the user name and new bar name. The reply is discarded and failures are ignored.
 */
private void updateUserbar(String uname, String fbname) {
	try{
		// Create a new HttpClient and Post Header
		HttpClient httpcliente = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("http://"+server+"/curso_php/Android/benasque/updateuserbar.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uname", uname));
		params.add(new BasicNameValuePair("fbname", fbname));
		httppost.setEntity(new UrlEncodedFormEntity(params));
		HttpResponse resp = httpcliente.execute(httppost);
		HttpEntity ent = resp.getEntity();
		EntityUtils.toString(ent);
		} catch(Exception ex) {
		}
	}

/**
 * Posts a full offer row keyed by id, with price in Float string form. The reply is discarded and
 * errors are ignored.
 */
private void updateprod(long id, String bname, String pname, float price,
		String fecha) {
	try{
		// Create a new HttpClient and Post Header
		HttpClient httpcliente = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("http://"+server+"/curso_php/Android/benasque/updatebarid.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", id+""));
		params.add(new BasicNameValuePair("bname", bname));
		params.add(new BasicNameValuePair("pname", pname));
		params.add(new BasicNameValuePair("price", price+""));
		params.add(new BasicNameValuePair("fecha", fecha));
		httppost.setEntity(new UrlEncodedFormEntity(params));
		HttpResponse resp = httpcliente.execute(httppost);
		HttpEntity ent = resp.getEntity();
		EntityUtils.toString(ent);
		} catch(Exception ex) {
		}
	
}
/**
 * Sends the new values under the keys "dec", "loc" and "tel", with the current name in "bname" and
 * the new name in "fbname".
 */
public void updatebar(String bname,String fbname,String desc, String location, String tel){
	try{
		// Create a new HttpClient and Post Header
		HttpClient httpcliente = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("http://"+server+"/curso_php/Android/benasque/updatebarname.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("bname", bname));
		params.add(new BasicNameValuePair("dec", desc));
		params.add(new BasicNameValuePair("loc", location));
		params.add(new BasicNameValuePair("tel", tel));
		params.add(new BasicNameValuePair("fbname", fbname));
		httppost.setEntity(new UrlEncodedFormEntity(params));
		HttpResponse resp = httpcliente.execute(httppost);
		HttpEntity ent = resp.getEntity();
		EntityUtils.toString(ent);
		} catch(Exception ex) {
		}
}
// Drops expired offers and returns the rest sorted by ascending price
public ArrayList<t_product> ordenar(ArrayList<t_product> lista){
	// The argument list is consumed: expired elements and then every sorted element are removed
	// from it, so it is empty on return.
	ArrayList<t_product> ret = new ArrayList<t_product>();
	int j=0;
	int indice=0;
	float minimo = 0;
    // caducidad must be a yyyyMMdd number. It is kept only if strictly greater than today's value,
    // so an offer dated today is removed. j advances only when an element is kept, because remove
    // shifts the next element into slot j. A non-numeric caducidad throws NumberFormatException
    // out of this method.
    while (j<lista.size()){
    	if (Integer.parseInt(lista.get(j).caducidad)>fechaCorta()){
    		j++;
    	}
    	else{
    		lista.remove(j);
    	}
    	
    }
	// Selection sort: each pass takes the cheapest remaining element and appends it, which costs
	// O(n²). A later element replaces the minimum only if strictly cheaper, so ties keep their
	// order. For prices 3.0, 1.5a, 1.5b the result is 1.5a, 1.5b, 3.0.
	while (lista.size()>0){
		minimo = 0;
		indice = 0;
		for (int x=0;x<lista.size();x++){
			if (x== 0){
				minimo=lista.get(x).price;
				indice=x;
			}
			else if(lista.get(x).price<minimo){
				minimo = lista.get(x).price;
				indice=x;
			}
		}
		ret.add(lista.get(indice));
		lista.remove(indice);
	}
	return ret;
}
/**
 * Formats the current time as yyyyMMdd in the default time zone and parses it. The eight digits
 * fit in an int, and the value is recomputed on every call, including once per loop step in the
 * sorters.
 */
public int fechaCorta(){
	long tim = System.currentTimeMillis();
	SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
	String curTime = df.format(tim);
	return Integer.parseInt(curTime);
}
// Drops expired offers and returns the rest sorted by ascending price
public ArrayList<LineaOferta> ordenarl(ArrayList<LineaOferta> lista){
	// Same filtering and sorting as ordenar, applied to LineaOferta and comparing its precio
	// field. The list passed in is likewise emptied.
	ArrayList<LineaOferta> ret = new ArrayList<LineaOferta>();
	int j=0;
	int indice=0;
	float minimo = 0;
    while (j<lista.size()){
    	// An offer is kept only if its caducidad is strictly after today. j does not advance after
    	// a removal, so the shifted-in element is checked next.
    	if (Integer.parseInt(lista.get(j).caducidad)>fechaCorta()){
    		j++;
    	}
    	else{
    		lista.remove(j);
    	}
    	
    }
	while (lista.size()>0){
		minimo = 0;
		indice = 0;
		for (int x=0;x<lista.size();x++){
			if (x== 0){
				minimo=lista.get(x).precio;
				indice=x;
			}
			else if(lista.get(x).precio<minimo){
				minimo = lista.get(x).precio;
				indice=x;
			}
		}
		ret.add(lista.get(indice));
		lista.remove(indice);
	}
	return ret;
}

/**
 * Posts the id string as given. The reply is discarded and failures are ignored, so the caller
 * gets no sign of whether the delete happened.
 */
public void delleteprod(String ID) {
	try{
		// Create a new HttpClient and Post Header
		HttpClient httpcliente = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("http://"+server+"/curso_php/Android/benasque/deleteprodid.php");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", ID));
		httppost.setEntity(new UrlEncodedFormEntity(params));
		HttpResponse resp = httpcliente.execute(httppost);
		HttpEntity ent = resp.getEntity();
		EntityUtils.toString(ent);
		} catch(Exception ex) {
		}
}

}
