/*
 * Stand-in for the app's PHP/MySQL server (curso_php/Android/benasque/*.php), which is not here.
 * It keeps the three tables users, description and product in memory and answers every call that
 * CustomHttpClient makes, on this machine.
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONArray;

/**
 * Requests to any script under the benasque path are dispatched by the last path segment, with
 * form parameters read from the URL-encoded request body, and are handled under the object's lock,
 * as insertar calls are. All three tables draw their ids from one shared counter. Reads answer
 * with a JSON array of whole rows, or with one row as semicolon-joined values. Writes answer 200
 * with no body, except newuser.php, which returns a confirmation line. Unknown script names get
 * 404.
 */
public class ServidorBenasque {
	static final String[] USERS = {"id", "uname", "bname", "email", "validate", "password"};
	static final String[] DESCRIPTION = {"id", "bname", "bdescription", "location", "telefono"};
	static final String[] PRODUCT = {"id", "bname", "pname", "price", "fecha"};

	public final List<Map<String, String>> users = new ArrayList<>();
	public final List<Map<String, String>> description = new ArrayList<>();
	public final List<Map<String, String>> product = new ArrayList<>();
	private int siguienteId = 1;
	private final HttpServer http;

	public ServidorBenasque(int puerto) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
		http.createContext("/curso_php/Android/benasque/", this::atender);
		http.start();
	}

	/** host:port to give the app as its server. */
	public String direccion() {
		return "127.0.0.1:" + http.getAddress().getPort();
	}

	public void parar() {
		http.stop(0);
	}

	/** Adds a row whose values follow the table's columns after id; returns the new row. */
	public synchronized Map<String, String> insertar(List<Map<String, String>> tabla, String... valores) {
		String[] columnas = tabla == users ? USERS : tabla == description ? DESCRIPTION : PRODUCT;
		Map<String, String> fila = new LinkedHashMap<>();
		fila.put("id", "" + siguienteId++);
		for (int i = 1; i < columnas.length; i++) {
			fila.put(columnas[i], valores[i - 1]);
		}
		tabla.add(fila);
		return fila;
	}

	private synchronized void atender(HttpExchange ex) throws IOException {
		String nombre = ex.getRequestURI().getPath().replaceFirst(".*/", "");
		Map<String, String> p = parametros(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String respuesta = "";
		switch (nombre) {
		case "getalluname.php":
			respuesta = new JSONArray(users).toString();
			break;
		case "getall.php":
		case "getallpname.php":
			respuesta = new JSONArray(product).toString();
			break;
		case "getdesbname.php":
			respuesta = linea(buscar(description, "bname", p.get("bname")), DESCRIPTION);
			break;
		case "getdesdid.php":
			respuesta = linea(buscar(description, "id", p.get("id")), DESCRIPTION);
			break;
		case "getprodid.php":
			respuesta = linea(buscar(product, "id", p.get("id")), PRODUCT);
			break;
		case "newuser.php":
			insertar(users, p.get("name"), "", p.get("email"), "0", p.get("pass"));
			respuesta = "Usuario " + p.get("name") + " registrado";
			break;
		case "newbar1.php":
			Map<String, String> libre = users.stream()
					.filter(u -> u.get("uname").equals(p.get("uname")) && u.get("bname").isEmpty()).findFirst().orElse(null);
			if (libre != null) {
				libre.put("bname", p.get("bname"));
			} else {
				insertar(users, p.get("uname"), p.get("bname"), p.get("email"), "0", p.get("pass"));
			}
			break;
		case "newbar2.php":
			insertar(description, p.get("bname"), p.get("desc"), p.get("loc"), p.get("telf"));
			break;
		case "updatebarname.php":
			Map<String, String> bar = buscar(description, "bname", p.get("bname"));
			if (bar != null) {
				bar.put("bname", p.get("fbname"));
				bar.put("bdescription", p.get("dec"));
				bar.put("location", p.get("loc"));
				bar.put("telefono", p.get("tel"));
			}
			break;
		case "updateuserbar.php":
			for (Map<String, String> u : users) {
				if (u.get("uname").equals(p.get("uname")) && buscar(description, "bname", u.get("bname")) == null) {
					u.put("bname", p.get("fbname"));
					break;
				}
			}
			break;
		case "updatebarid.php":
			Map<String, String> prod = buscar(product, "id", p.get("id"));
			if (prod != null) {
				for (String c : PRODUCT) {
					prod.put(c, p.get(c));
				}
			}
			break;
		case "updateuserid.php":
			Map<String, String> usuario = buscar(users, "id", p.get("id"));
			if (usuario != null) {
				usuario.put("uname", p.get("uname"));
				usuario.put("password", p.get("pass"));
				usuario.put("email", p.get("email"));
			}
			break;
		case "newprod.php":
			insertar(product, p.get("bname"), p.get("pname"), p.get("price"), p.get("fecha"));
			break;
		case "deleteprodid.php":
			product.removeIf(fila -> fila.get("id").equals(p.get("id")));
			break;
		default:
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] cuerpo = respuesta.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		ex.sendResponseHeaders(200, cuerpo.length == 0 ? -1 : cuerpo.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(cuerpo);
		}
	}

	private static Map<String, String> buscar(List<Map<String, String>> tabla, String columna, String valor) {
		for (Map<String, String> fila : tabla) {
			if (fila.get(columna).equals(valor)) {
				return fila;
			}
		}
		return null;
	}

	/** One row as id;col;col..., no trailing newline; empty when there is no row. */
	private static String linea(Map<String, String> fila, String[] columnas) {
		return fila == null ? "" : Arrays.stream(columnas).map(fila::get).collect(Collectors.joining(";"));
	}

	private static Map<String, String> parametros(String cuerpo) {
		Map<String, String> p = new HashMap<>();
		for (String par : cuerpo.split("&")) {
			int igual = par.indexOf('=');
			if (igual > 0) {
				p.put(URLDecoder.decode(par.substring(0, igual), StandardCharsets.UTF_8),
						URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
			}
		}
		return p;
	}
}
