/*
 * Stand-in for the product server: answers the login and items requests over HTTP from a data
 * file of accounts, each with its products, each product with its items (stubs/products.json).
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ProductServer {
	private final JsonArray mAccounts;
	private final HttpServer mServer;

	/** Starts serving on localhost; port 0 takes a free one. */
	public ProductServer(String dataFile, int port) throws IOException {
		mAccounts = JsonParser.parseString(Files.readString(Paths.get(dataFile))).getAsJsonArray();
		mServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		mServer.createContext("/login", e -> reply(e, login(form(e))));
		mServer.createContext("/items", e -> reply(e, items(query(e))));
		mServer.start();
	}

	public String getUrl(String path) {
		return "http://localhost:" + mServer.getAddress().getPort() + path;
	}

	public void stop() {
		mServer.stop(0);
	}

	/** POST /login with the form user=&pass= : the account's products without their items. */
	private JsonElement login(Map<String, String> form) {
		for (JsonElement account : mAccounts) {
			JsonObject a = account.getAsJsonObject();
			if (a.get("user").getAsString().equals(form.get("user"))
					&& a.get("pass").getAsString().equals(form.get("pass"))) {
				JsonArray products = new JsonArray();
				for (JsonElement product : a.getAsJsonArray("products")) {
					JsonObject p = product.getAsJsonObject().deepCopy();
					p.remove("items");
					products.add(p);
				}
				return products;
			}
		}
		return error("Wrong account or password");
	}

	/** GET /items?product_id= : the product's items. */
	private JsonElement items(Map<String, String> query) {
		String id = query.get("product_id");
		for (JsonElement account : mAccounts) {
			for (JsonElement product : account.getAsJsonObject().getAsJsonArray("products")) {
				if (product.getAsJsonObject().get("productId").getAsString().equals(id)) {
					return product.getAsJsonObject().get("items");
				}
			}
		}
		return error("Unknown product: " + id);
	}

	private static JsonElement error(String msg) {
		JsonObject error = new JsonObject();
		error.addProperty("error", msg);
		return error;
	}

	private static Map<String, String> query(HttpExchange exchange) {
		return decode(exchange.getRequestURI().getRawQuery());
	}

	/** The form parameters of a POST body. */
	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		return decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
	}

	private static Map<String, String> decode(String raw) {
		Map<String, String> query = new HashMap<>();
		if (raw != null && !raw.isEmpty()) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return query;
	}

	private static void reply(HttpExchange exchange, JsonElement body) throws IOException {
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		ProductServer server = new ProductServer("stubs/products.json", 8080);
		System.out.println("Product server stand-in at " + server.getUrl("/"));
	}
}
