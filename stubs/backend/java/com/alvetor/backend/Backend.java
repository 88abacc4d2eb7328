package com.alvetor.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The backend stand-in: one small HTTP server on this machine for every server that the app talks
 * to. Each area's routes answer from the data files under stubs/backend/data, which are loaded at
 * start (and on reset) and change as requests change state. The app finds it through the base URL
 * string resources (http://localhost:8089/...).
 */
public final class Backend {

    public static final int PORT = 8089;

    private static Backend instance;

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private Data data = new Data();

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        Routes.registerAll(this);
    }

    /**
     * Starts the server once per process and returns it.
     */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException("the backend stand-in cannot listen on port " + PORT, e);
            }
            instance.server.start();
        }
        return instance;
    }

    /**
     * Forgets every change: the data files are read again when next used.
     */
    public synchronized Backend reset() {
        data = new Data();
        return this;
    }

    public synchronized Data data() {
        return data;
    }

    public Gson gson() {
        return gson;
    }

    /**
     * Adds a route: method and a path such as "api/news/{id}/like" (no leading slash).
     */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange, gson);
            reply = dispatch(request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, String.valueOf(e));
        }
        byte[] body = reply.body == null ? new byte[0]
                : (reply.body instanceof byte[] ? (byte[]) reply.body : gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply dispatch(Request request) {
        for (Route route : routes) {
            Map<String, String> params = route.match(request.method, request.path);
            if (params != null) {
                request.pathParams.putAll(params);
                synchronized (this) {
                    Object result = route.handler.handle(request, data);
                    return result instanceof Reply ? (Reply) result : Reply.ok(result);
                }
            }
        }
        return Reply.error(404, "no route for " + request.method + " " + request.path);
    }

    /** Answers one request from the data. */
    public interface Handler {
        Object handle(Request request, Data data);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.segments = path.split("/");
            this.handler = handler;
        }

        Map<String, String> match(String method, String path) {
            if (!this.method.equals(method)) {
                return null;
            }
            String[] parts = path.split("/");
            if (parts.length != segments.length) {
                return null;
            }
            Map<String, String> params = new java.util.HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (segments[i].startsWith("{")) {
                    params.put(segments[i].substring(1, segments[i].length() - 1), parts[i]);
                } else if (!segments[i].equals(parts[i])) {
                    return null;
                }
            }
            return params;
        }
    }
}
