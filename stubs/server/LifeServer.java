/*
 * Answers HTTP requests on the loopback address from stubs/data.json, read once at construction,
 * and from image files under stubs/upload. start builds one instance and routes every request to
 * handle, which parses the query string and picks its reply by the last path segment. Paths under
 * /upload/ return the named file as image/png. Other known names return JSON slices, a Base64 text
 * of a user's picture, or small HTML pages built from the items, and unknown names get 404.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's server: answers the port/ requests from stubs/data.json and serves the
 * pictures in stubs/upload/. Not part of the app.
 */
public class LifeServer {
	private static final File DIR = new File("stubs");
	private final JsonObject data;

	private LifeServer() throws IOException {
		try (FileReader reader = new FileReader(new File(DIR, "data.json"), StandardCharsets.UTF_8)) {
			data = new Gson().fromJson(reader, JsonObject.class);
		}
	}

	/** Starts the server on the port (0 = any free port) and returns the port it listens on. */
	public static int start(int port) throws IOException {
		final LifeServer stub = new LifeServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> stub.handle(exchange));
		server.start();
		return server.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		System.out.println("listening on " + start(8089));
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (path.startsWith("/upload/")) {
			File file = new File(DIR, "upload/" + name);
			if (file.isFile()) {
				send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes());
			}
			return;
		}
		String body;
		String type = "application/json";
		switch (name) {
		case "Channel_List":
			body = data.get("channels").toString();
			break;
		case "AD_List":
			JsonElement ads = data.getAsJsonObject("ads").get(query.getOrDefault("chid", ""));
			body = ads == null ? "[]" : ads.toString();
			break;
		case "News_List":
		case "Company_List":
			JsonArray items = items(query.get("chid"));
			JsonArray first = new JsonArray();
			int size = Integer.parseInt(query.getOrDefault("size", "10"));
			for (int i = 0; i < items.size() && i < size; i++) {
				first.add(items.get(i));
			}
			body = first.toString();
			break;
		case "User_Logo":
			JsonElement logo = data.getAsJsonObject("users").get(query.getOrDefault("id", ""));
			body = logo == null ? "" : Base64.getEncoder().encodeToString(
					Files.readAllBytes(new File(DIR, "upload/" + logo.getAsString()).toPath()));
			type = "text/plain";
			break;
		case "List":
			StringBuilder list = new StringBuilder("<html><body><h1>");
			list.append(channelTitle(query.get("chid"))).append("</h1><ul>");
			for (JsonElement e : items(query.get("chid"))) {
				JsonObject item = e.getAsJsonObject();
				list.append("<li><a href=\"Content?type=").append(query.get("type")).append("&id=")
						.append(item.get("iid").getAsString()).append("\">")
						.append(item.get("title").getAsString()).append("</a></li>");
			}
			body = list.append("</ul></body></html>").toString();
			type = "text/html";
			break;
		case "Content":
			JsonObject item = item(query.get("id"));
			if (item == null) {
				send(exchange, 404, "text/plain", "no such item".getBytes());
				return;
			}
			StringBuilder page = new StringBuilder("<html><body><h1>");
			page.append(item.get("title").getAsString()).append("</h1>");
			if (!item.get("logo").getAsString().equals("0.gif")) {
				page.append("<img src=\"../upload/").append(item.get("logo").getAsString()).append("\">");
			}
			if (item.has("tel")) {
				page.append("<p>电话：").append(item.get("tel").getAsString()).append("</p><p>地址：")
						.append(item.get("address").getAsString()).append("</p>");
			} else {
				page.append("<p>").append(item.get("regtime").getAsString().substring(0, 19)).append("</p>");
			}
			body = page.append("</body></html>").toString();
			type = "text/html";
			break;
		default:
			send(exchange, 404, "text/plain", "not found".getBytes());
			return;
		}
		send(exchange, 200, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private JsonArray items(String chid) {
		JsonElement items = data.getAsJsonObject("items").get(chid == null ? "" : chid);
		return items == null ? new JsonArray() : items.getAsJsonArray();
	}

	private String channelTitle(String chid) {
		for (JsonElement e : data.getAsJsonArray("channels")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(chid)) {
				return e.getAsJsonObject().get("title").getAsString();
			}
		}
		return "";
	}

	private JsonObject item(String id) {
		for (Map.Entry<String, JsonElement> channel : data.getAsJsonObject("items").entrySet()) {
			for (JsonElement e : channel.getValue().getAsJsonArray()) {
				if (e.getAsJsonObject().get("iid").getAsString().equals(id)) {
					return e.getAsJsonObject();
				}
			}
		}
		return null;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
