package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers the app calls (the game server, the SDK's login, pay and stats
 * servers, the store). It is not the real service: one process answers http on 127.0.0.1:80 and
 * https on 127.0.0.1:443 (key in stubs/stubs.p12), and stubs/hosts points every host name the
 * app uses here. Requests are dispatched by path; each area's stand-in registers its paths.
 */
public final class StubServer {
	private static final Map<String, HttpHandler> ROUTES = new ConcurrentHashMap<>();
	private static boolean started;

	private StubServer() {
	}

	/** Starts both servers once per process; later calls do nothing. */
	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		GameServer.register();
		StoreServer.register();
		LoginServer.register();
		PayServer.register();
		StatsServer.register();
		HttpHandler dispatch = StubServer::dispatch;
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", dispatch);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		https.createContext("/", dispatch);
		https.setExecutor(Executors.newCachedThreadPool());
		https.start();
		started = true;
	}

	/** Serves path with handler from now on; returns the handler it replaces. */
	public static HttpHandler route(String path, HttpHandler handler) {
		return ROUTES.put(path, handler);
	}

	private static void dispatch(HttpExchange exchange) throws IOException {
		HttpHandler handler = ROUTES.get(exchange.getRequestURI().getPath());
		try {
			if (handler == null) {
				reply(exchange, 404, "text/plain", "no such path");
			} else {
				handler.handle(exchange);
			}
		} catch (RuntimeException e) {
			reply(exchange, 500, "text/plain", String.valueOf(e));
		}
	}

	private static SSLContext sslContext() throws Exception {
		String file = System.getProperty("javax.net.ssl.trustStore", "stubs/stubs.p12");
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "stubpass").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file)) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	/** The query and url-encoded form fields of a request, the body's last. */
	static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<>();
		decode(exchange.getRequestURI().getRawQuery(), params);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
			decode(new String(body(exchange), StandardCharsets.UTF_8), params);
		}
		return params;
	}

	static byte[] body(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		exchange.getRequestBody().transferTo(out);
		return out.toByteArray();
	}

	static void decode(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	/**
	 * Whether a request signed with key carries the right one: md5(md5(host + path) + the query
	 * before key), as the app signs its calls.
	 */
	static boolean signed(HttpExchange exchange) {
		String raw = exchange.getRequestURI().getRawQuery();
		int k = raw == null ? -1 : raw.lastIndexOf("&key=");
		if (k < 0) {
			return false;
		}
		String host = exchange.getRequestHeaders().getFirst("Host").split(":")[0];
		return md5(md5(host + exchange.getRequestURI().getPath()) + raw.substring(0, k)).equals(raw.substring(k + 5));
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The value of one cookie of the request, or null. */
	static String cookie(HttpExchange exchange, String name) {
		for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
			for (String part : header.split(";")) {
				String[] kv = part.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals(name)) {
					return kv[1];
				}
			}
		}
		return null;
	}

	public static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	static void redirect(HttpExchange exchange, String location) throws IOException {
		exchange.getResponseHeaders().set("Location", location);
		exchange.sendResponseHeaders(302, -1);
		exchange.close();
	}
}
