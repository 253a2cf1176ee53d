/* Part of the backend stand-in (see BackendServer): one parsed request. */
package cn.bramevik.suiyu.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Req {

    private final HttpExchange exchange;
    private final Map<String, String> pathParams;
    private final Map<String, String> fields = new LinkedHashMap<>();
    /** The JSON body, or an empty object for form and empty bodies. */
    public final JsonObject json;
    public final byte[] body;

    Req(HttpExchange exchange, Map<String, String> pathParams) throws IOException {
        this.exchange = exchange;
        this.pathParams = pathParams;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        parseFields(exchange.getRequestURI().getRawQuery());
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonObject parsed = new JsonObject();
        if (text.startsWith("{")) {
            parsed = new JsonParser().parse(text).getAsJsonObject();
        } else if (text.contains("=") && !text.startsWith("[")) {
            parseFields(text);
        }
        json = parsed;
    }

    private void parseFields(String encoded) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** A path parameter of the route, e.g. {phone}. */
    public String path(String name) {
        return pathParams.get(name);
    }

    /** A JSON body member, form field or query parameter as text; null when absent or JSON null. */
    public String str(String name) {
        JsonElement e = json.get(name);
        if (e != null) return e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return fields.get(name);
    }

    /** str(name) as an int, or def when absent or not a number. */
    public int num(String name, int def) {
        try {
            return Integer.parseInt(str(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** True when the member is absent, null or blank text. */
    public boolean blank(String name) {
        String s = str(name);
        return s == null || s.trim().isEmpty();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }
}
