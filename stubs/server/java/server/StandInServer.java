// Stand-in for the app's server, which can't be had here. It keeps real state in memory (Store,
// seeded from stubs/server/seed.json), answers the paths RPC calls with the JSON the app's model
// classes read, and serves the media its records point at from stubs/server/media.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Start: StandInServer.main [port] (default 8080), or start(0) for a free port in tests.
 */
public class StandInServer {

    /** An answer that goes to the app's onError with this message. */
    public static class Failure extends RuntimeException {
        final int status;

        public Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: path parameters, query, JSON body or multipart parts, and the server's base. */
    public static class Call {
        public final Map<String, String> path = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public JsonObject body = new JsonObject();
        public String base;
        /** The Authorization header (OAuth 1.0a for the Twitter part), or null. */
        public String authorization;

        public int pathInt(String name) {
            return Integer.parseInt(path.get(name));
        }

        public int queryInt(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
        }
    }

    public interface Api {
        Object answer(Call call) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] parts;
        final boolean raw;
        final Api api;

        Route(String method, String template, boolean raw, Api api) {
            this.method = method;
            this.parts = template.split("/");
            this.raw = raw;
            this.api = api;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    public static final File DIR = new File(System.getProperty("standin.dir", "stubs/server"));

    public final Store store;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    private StandInServer(int port) throws IOException {
        store = Store.load(new File(DIR, "seed.json"));
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::handle);
        HomeApi.register(this);
        AccountApi.register(this);
        VideoApi.register(this);
        BrowseApi.register(this);
        UploadApi.register(this);
        ProfileApi.register(this);
        MyVideoApi.register(this);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 8080);
        StandInServer server = start(port);
        System.out.println("Stand-in server at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers an answer wrapped in the {status, message, value} envelope; a later route for the same path wins. */
    public void route(String method, String template, Api api) {
        routes.add(new Route(method, template, false, api));
    }

    /** Registers an answer sent as it is: a String as a form or text body, byte[] as a file. */
    public void rawRoute(String method, String template, Api api) {
        routes.add(new Route(method, template, true, api));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] parts = exchange.getRequestURI().getPath().replaceFirst("^/", "").split("/");
            if (parts.length == 2 && parts[0].equals("media")) {
                media(exchange, parts[1]);
                return;
            }
            for (int r = routes.size() - 1; r >= 0; r--) {
                Route route = routes.get(r);
                Call call = match(route, exchange.getRequestMethod(), parts);
                if (call == null) {
                    continue;
                }
                call.base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
                call.authorization = exchange.getRequestHeaders().getFirst("Authorization");
                readQuery(exchange.getRequestURI().getRawQuery(), call.query);
                readBody(exchange, call);
                Object value;
                synchronized (store) {
                    value = route.api.answer(call);
                }
                if (route.raw) {
                    send(exchange, 200, value instanceof byte[] ? (byte[]) value
                            : String.valueOf(value).getBytes(StandardCharsets.UTF_8), null);
                } else {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("status", "success");
                    reply.addProperty("message", "");
                    reply.add("value", GSON.toJsonTree(value));
                    send(exchange, 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json");
                }
                return;
            }
            throw new Failure(404, "Not found: " + exchange.getRequestURI().getPath());
        } catch (Failure f) {
            sendError(exchange, f.status, f.getMessage());
        } catch (Exception e) {
            sendError(exchange, 500, String.valueOf(e));
        }
    }

    private static Call match(Route route, String method, String[] parts) {
        if (!route.method.equals(method) || route.parts.length != parts.length) {
            return null;
        }
        Call call = new Call();
        for (int i = 0; i < parts.length; i++) {
            String p = route.parts[i];
            if (p.startsWith("{")) {
                call.path.put(p.substring(1, p.length() - 1), parts[i]);
            } else if (!p.equals(parts[i])) {
                return null;
            }
        }
        return call;
    }

    private static void readQuery(String query, Map<String, String> into) throws IOException {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void readBody(HttpExchange exchange, Call call) throws IOException {
        byte[] data = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (data.length == 0) {
            return;
        }
        if (type.startsWith("application/json")) {
            JsonElement json = JsonParser.parseString(new String(data, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                call.body = json.getAsJsonObject();
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            readQuery(new String(data, StandardCharsets.UTF_8), call.fields);
        } else if (type.startsWith("multipart/")) {
            readMultipart(data, type.substring(type.indexOf("boundary=") + 9), call);
        }
    }

    /** Splits a multipart body into its text fields and its files (by part name). */
    private static void readMultipart(byte[] data, String boundary, Call call) {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.length() - 2);
            int nameAt = headers.indexOf("name=\"");
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                call.files.put(name, bytes);
            } else {
                call.fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private void media(HttpExchange exchange, String name) throws IOException {
        File file = new File(DIR, "media/" + name);
        if (!file.isFile()) {
            file = new File(store.uploads, name);
        }
        if (!file.isFile()) {
            sendError(exchange, 404, "No such file");
            return;
        }
        send(exchange, 200, Files.readAllBytes(file.toPath()), Files.probeContentType(file.toPath()));
    }

    private static void sendError(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "error");
        reply.addProperty("message", message);
        send(exchange, status, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
