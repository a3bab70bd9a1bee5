/*
 * Query and form-body parameters share one map: a body value overrides a query value of the same
 * name, and a name without '=' maps to an empty string.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in helper, not part of any library: reads the parameters of a request to the local
 * stand-ins from its query and form body, and writes their answers.
 */
final class StubHttp {

	private StubHttp() {
	}

	static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
		return params;
	}

	private static void parse(String encoded, Map<String, String> params) {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
