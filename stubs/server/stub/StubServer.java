/*
 * Stand-in for the directory server and the geocoding service that the app's URLs name
 * (www.phonebook-host.example, www.directory-host.example, www.directory-server.example and
 * maps.google.com; stubs/hosts points them at 127.0.0.1). It listens on 127.0.0.1:80 and answers
 * from the tables in stubs/data. Run it alone from the project's root:
 *   java stubs/server/stub/StubServer.java
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubServer {

	private static final Path DATA = Path.of("stubs", "data");
	private static HttpServer server;

	public static void main(String[] args) throws IOException {
		start();
	}

	/** Starts the server, unless this process or another already listens on the port. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (BindException e) {
			return;
		}
		server.createContext("/", StubServer::handle);
		server.start();
	}

	/** Stops the server that start() began, so that the app meets a server that is down. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String type = "application/json", body;
		if (path.endsWith("/request/keywords/index.php")) {
			Set<String> categories = new LinkedHashSet<>();
			for (Map<String, String> row : table("listings.tsv")) {
				categories.add(row.get("category"));
			}
			body = "{\"category\":" + array(categories) + "}";
		} else if (path.endsWith("/request/search/")) {
			body = answer(rows("listings.tsv", form.get("url_type"), form.get("url_loc")), null);
		} else if (path.endsWith("/request/more_results/index.php")) {
			List<Map<String, String>> rows = rows("classified.tsv", form.get("url_type"), form.get("url_loc"));
			Set<String> links = new LinkedHashSet<>();
			for (Map<String, String> row : rows) {
				links.add(row.get("category") + "/" + row.get("town") + "/" + row.get("page"));
			}
			body = answer(page(rows, "1"), array(links));
		} else if (path.endsWith("/request/static/index.php")) {
			String[] link = form.getOrDefault("static", "").split("/");
			body = link.length < 3 ? answer(List.of(), null)
					: answer(page(rows("classified.tsv", link[0], link[1]), link[2]), null);
		} else if (path.endsWith("/request/more/index.php")) {
			type = "text/html";
			body = Files.readString(DATA.resolve("more.html"));
		} else if (path.equals("/maps/api/geocode/json")) {
			body = geocode(decode(exchange.getRequestURI().getRawQuery()).getOrDefault("address", ""));
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The rows of a category (matched case-insensitively from its start) in a town. */
	private static List<Map<String, String>> rows(String file, String category, String town) throws IOException {
		List<Map<String, String>> found = new ArrayList<>();
		String wanted = category == null ? "" : category.trim().toLowerCase();
		for (Map<String, String> row : table(file)) {
			if (!wanted.isEmpty() && row.get("category").toLowerCase().startsWith(wanted)
					&& row.get("town").equalsIgnoreCase(town == null ? "" : town.trim())) {
				found.add(row);
			}
		}
		return found;
	}

	private static List<Map<String, String>> page(List<Map<String, String>> rows, String page) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> row : rows) {
			if (row.get("page").equals(page)) {
				found.add(row);
			}
		}
		return found;
	}

	/** Status ok with the rows (and the links, if any), or a status other than ok when none. */
	private static String answer(List<Map<String, String>> rows, String links) {
		if (rows.isEmpty()) {
			return "{\"status\":\"no_result\",\"post\":[]}";
		}
		List<String> objects = new ArrayList<>();
		for (Map<String, String> row : rows) {
			objects.add(object(row));
		}
		return "{\"status\":\"ok\",\"post\":[" + String.join(",", objects) + "]"
				+ (links == null ? "" : ",\"AffiliateLink\":" + links) + "}";
	}

	/** "lat,lng" finds the nearest town; other text finds the first town named in it, spaces ignored. */
	private static String geocode(String address) throws IOException {
		// Unlike the Google geocoding service, which can return several ranked results, this stub
		// gives at most one: for "lat,lng" text the gazetteer row with the smallest sum of squared
		// degree differences, otherwise the first row whose town, spaces removed, appears in the
		// text.
		Map<String, String> best = null;
		String[] point = address.split(",");
		boolean isPoint = address.matches("\\s*-?[0-9.]+\\s*,\\s*-?[0-9.]+\\s*");
		double nearest = Double.MAX_VALUE;
		String text = address.replaceAll("\\s+", "").toLowerCase();
		for (Map<String, String> row : table("gazetteer.tsv")) {
			if (isPoint) {
				double dLat = Double.parseDouble(row.get("lat")) - Double.parseDouble(point[0].trim());
				double dLng = Double.parseDouble(row.get("lng")) - Double.parseDouble(point[1].trim());
				if (dLat * dLat + dLng * dLng < nearest) {
					nearest = dLat * dLat + dLng * dLng;
					best = row;
				}
			} else if (best == null && text.contains(row.get("town").replaceAll("\\s+", "").toLowerCase())) {
				best = row;
			}
		}
		if (best == null) {
			return "{\"status\":\"ZERO_RESULTS\",\"results\":[]}";
		}
		List<String> parts = new ArrayList<>(), components = new ArrayList<>();
		for (String column : List.of("street", "postcode", "town", "district", "county", "country")) {
			parts.add(best.get(column));
			components.add(object(Map.of("long_name", best.get(column))));
		}
		return "{\"status\":\"OK\",\"results\":[{\"formatted_address\":" + quote(String.join(", ", parts))
				+ ",\"address_components\":[" + String.join(",", components) + "],\"geometry\":{\"location\":{\"lat\":"
				+ best.get("lat") + ",\"lng\":" + best.get("lng") + "}}}]}";
	}

	/** A tab-separated file whose first line names the columns. */
	private static List<Map<String, String>> table(String file) throws IOException {
		List<String> lines = Files.readAllLines(DATA.resolve(file));
		String[] names = lines.get(0).split("\t");
		List<Map<String, String>> rows = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			String[] cells = line.split("\t", -1);
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < names.length; i++) {
				row.put(names[i], i < cells.length ? cells[i] : "");
			}
			rows.add(row);
		}
		return rows;
	}

	private static Map<String, String> decode(String encoded) {
		Map<String, String> values = new HashMap<>();
		for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	private static String object(Map<String, String> row) {
		List<String> fields = new ArrayList<>();
		for (Map.Entry<String, String> e : row.entrySet()) {
			fields.add(quote(e.getKey()) + ":" + quote(e.getValue()));
		}
		return "{" + String.join(",", fields) + "}";
	}

	private static String array(Iterable<String> values) {
		List<String> quoted = new ArrayList<>();
		for (String value : values) {
			quoted.add(quote(value));
		}
		return "[" + String.join(",", quoted) + "]";
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
