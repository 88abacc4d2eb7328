package com.alvetor.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the backend stand-in: its path parameters, query, form fields or JSON body.
 */
public final class Request {

    public final String method;
    public final String path;
    public final Map<String, String> pathParams = new HashMap<>();
    public final Map<String, String> query;
    public final Map<String, String> form = new HashMap<>();
    public final byte[] body;
    private final HttpExchange exchange;
    private final Gson gson;

    Request(HttpExchange exchange, Gson gson) {
        this.exchange = exchange;
        this.gson = gson;
        this.method = exchange.getRequestMethod();
        String raw = exchange.getRequestURI().getRawPath();
        this.path = raw.startsWith("/") ? raw.substring(1) : raw;
        this.query = parse(exchange.getRequestURI().getRawQuery());
        try {
            this.body = exchange.getRequestBody().readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (contentType().startsWith("application/x-www-form-urlencoded")) {
            form.putAll(parse(new String(body, StandardCharsets.UTF_8)));
        }
    }

    public String contentType() {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        return type == null ? "" : type;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String param(String name) {
        return pathParams.get(name);
    }

    public int intParam(String name) {
        return Integer.parseInt(pathParams.get(name));
    }

    /** A query or form value, or the fallback when it is absent or empty. */
    public String value(String name, String fallback) {
        String v = query.containsKey(name) ? query.get(name) : form.get(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    public int intValue(String name, int fallback) {
        String v = value(name, null);
        return v == null ? fallback : Integer.parseInt(v);
    }

    public JsonElement json() {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
    }

    public <T> T json(Class<T> type) {
        return gson.fromJson(new String(body, StandardCharsets.UTF_8), type);
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Every value of a query parameter that repeats (name=1&name=2). */
    public java.util.List<String> values(String name) {
        java.util.List<String> values = new java.util.ArrayList<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                values.add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }
}
