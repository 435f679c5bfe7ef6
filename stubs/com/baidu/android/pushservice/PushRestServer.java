package com.baidu.android.pushservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the push service's REST server, which cannot be reached here: an HTTP server on a
 * loopback port, started by a run or a test, whose url() SysDim.Push_URL points at. For method
 * push_msg it checks apikey and the sign (MD5 of the url-encoded request method, URL, parameters
 * in key order and secret key), then hands "messages" to PushManager.deliver and answers 200 with
 * the number of deliveries. A missing or wrong sign or key gets a non-200 error reply.
 */
public class PushRestServer {
	private static final String PATH = "/rest/2.0/channel/channel";
	private final HttpServer server;
	private final String apiKey;
	private final String secretKey;

	public PushRestServer(String apiKey, String secretKey) throws IOException {
		this.apiKey = apiKey;
		this.secretKey = secretKey;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext(PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				reply(exchange);
			}
		});
		server.start();
	}

	public String url() {
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
				+ server.getAddress().getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	private void reply(HttpExchange exchange) throws IOException {
		TreeMap<String, String> params = new TreeMap<String, String>();
		for (String pair : read(exchange.getRequestBody()).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String sign = params.remove("sign");
		StringBuilder sb = new StringBuilder(exchange.getRequestMethod()).append(url());
		for (Map.Entry<String, String> p : params.entrySet()) {
			sb.append(p.getKey()).append('=').append(p.getValue());
		}
		sb.append(secretKey);
		int status;
		String answer;
		if (!"push_msg".equals(params.get("method"))) {
			status = 400;
			answer = "{\"error_code\":30602,\"error_msg\":\"method not supported\"}";
		} else if (!apiKey.equals(params.get("apikey"))
				|| !md5(URLEncoder.encode(sb.toString(), "UTF-8").replace("*", "%2A")).equals(sign)) {
			status = 401;
			answer = "{\"error_code\":30605,\"error_msg\":\"apikey or sign is wrong\"}";
		} else {
			status = 200;
			answer = "{\"response_params\":{\"success_amount\":"
					+ PushManager.deliver(apiKey, "" + params.get("messages")) + "}}";
		}
		byte[] out = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		return buf.toString("UTF-8");
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
