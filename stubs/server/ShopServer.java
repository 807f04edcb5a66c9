// Stands in for the shop's backend: a small local HTTP server speaking the JSON the app's parsers read.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class ShopServer {
	private final HttpServer http;
	private final java.util.concurrent.ExecutorService pool = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "shop-server"); t.setDaemon(true); return t; });
	final Shop shop;

	private ShopServer(int port, Shop shop) throws IOException {
		this.shop = shop;
		http = HttpServer.create(new InetSocketAddress(port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(pool);
		http.start();
	}

	public static ShopServer start(int port) {
		try {
			return new ShopServer(port, new Shop(Shop.loadSeed()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() { return http.getAddress().getPort(); }

	public void stop() { http.stop(0); pool.shutdownNow(); }

	public static void main(String[] args) {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("shop.port", "8080"));
		ShopServer s = start(port);
		System.out.println("shop server on http://localhost:" + s.port() + "/");
	}

	/** One request: normalised path, all parameters (query, form, multipart), headers. */
	static final class Req {
		String method, path, host, unique;
		final Map<String, String> p = new HashMap<>();
		Headers h;
		int files;
		Shop.User user;

		String s(String k) { String v = p.get(k); return v == null || "null".equals(v) ? "" : v.trim(); }

		int i(String k, int def) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; } }

		String hd(String k) { String v = h.getFirst(k); return v == null ? "" : v.trim(); }

		String url(String rel) { return rel == null || rel.isEmpty() || rel.startsWith("http") ? rel : "http://" + host + "/" + rel; }

		String img(String name) { return name == null || name.isEmpty() ? "" : url("img/" + name + ".png"); }
	}

	private void serve(HttpExchange ex) throws IOException {
		Object out;
		Req r = new Req();
		try {
			r.method = ex.getRequestMethod();
			r.h = ex.getRequestHeaders();
			r.host = r.hd("Host").isEmpty() ? "localhost:" + port() : r.hd("Host");
			String path = ex.getRequestURI().getRawPath();
			if (path.startsWith("/v_1.8")) path = path.substring(6);
			while (path.startsWith("/")) path = path.substring(1);
			while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
			r.path = path;
			parseForm(r.p, ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			String ct = r.hd("Content-Type");
			if (ct.startsWith("multipart/")) multipart(r, body, ct);
			else if (body.length > 0) parseForm(r.p, new String(body, StandardCharsets.UTF_8));
			out = UpompGateway.serves(r.path) ? UpompGateway.handle(r.path, r.p, body) : shop.handle(r);
		} catch (Shop.Fail f) {
			out = Shop.error(f.getMessage(), f.type);
		} catch (RuntimeException e) {
			e.printStackTrace();
			out = Shop.error("Server error: " + e, "");
		}
		byte[] bytes;
		String type;
		if (out instanceof byte[]) {
			bytes = (byte[]) out;
			type = r.path.endsWith(".gif") ? "image/gif" : r.path.startsWith("downInvoice") ? "application/octet-stream" : r.path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
		} else if (out instanceof String) {
			bytes = ((String) out).getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=UTF-8";
		} else {
			bytes = String.valueOf(out).getBytes(StandardCharsets.UTF_8);
			type = "application/json; charset=UTF-8";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
	}

	/** Reads k=v pairs split on '&' and on any further '?' (the app's "?random=1?page=1&" quirk). */
	static void parseForm(Map<String, String> m, String raw) {
		if (raw == null) return;
		for (String kv : raw.replace('?', '&').split("&")) {
			if (kv.isEmpty()) continue;
			int eq = kv.indexOf('=');
			String k = dec(eq < 0 ? kv : kv.substring(0, eq)), v = eq < 0 ? "" : dec(kv.substring(eq + 1));
			if (!k.isEmpty()) m.put(k, v);
		}
	}

	static String dec(String s) {
		try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
	}

	private static void multipart(Req r, byte[] body, String ct) {
		int b = ct.indexOf("boundary=");
		if (b < 0) return;
		String boundary = "--" + ct.substring(b + 9).replace("\"", "").split(";")[0].trim();
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
			int sep = part.indexOf("\r\n\r\n");
			if (sep < 0) continue;
			String head = part.substring(0, sep), val = part.substring(sep + 4);
			if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
			java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			if (!n.find()) continue;
			if (head.contains("filename=")) r.files++;
			else r.p.put(n.group(1), new String(val.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
	}

	// ---- JSON helpers ----

	/** Object from alternating key/value pairs; null values are left out. */
	static JsonObject o(Object... kv) {
		JsonObject j = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) j.add((String) kv[i], j(kv[i + 1]));
		return j;
	}

	static JsonArray a(Object... items) { return arr(Arrays.asList(items)); }

	static JsonArray arr(Collection<?> items) {
		JsonArray a = new JsonArray();
		for (Object x : items) a.add(j(x));
		return a;
	}

	static JsonElement j(Object v) {
		if (v == null) return JsonNull.INSTANCE;
		if (v instanceof JsonElement) return (JsonElement) v;
		if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
		if (v instanceof Number) return new JsonPrimitive((Number) v);
		if (v instanceof Collection) return arr((Collection<?>) v);
		return new JsonPrimitive(String.valueOf(v));
	}

	// ---- placeholder images ----

	private static final Map<String, byte[]> PNG = new HashMap<>();

	/** A solid-colour PNG whose colour follows the name. */
	static synchronized byte[] png(String name, int w, int h) {
		String key = name + "@" + w + "x" + h;
		byte[] b = PNG.get(key);
		if (b != null) return b;
		int hash = name.hashCode();
		int rgb = 0x808080 ^ (hash & 0x7f7f7f);
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try { ImageIO.write(img, "png", bo); } catch (IOException e) { throw new UncheckedIOException(e); }
		PNG.put(key, b = bo.toByteArray());
		return b;
	}
}
