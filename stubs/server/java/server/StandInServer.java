/*
 * Stand-in for the app's REST server, which can't be had here: a small HTTP server on 127.0.0.1 that
 * keeps its state in memory, seeded from stubs/server/seed.json, and serves the paths the app calls.
 * The app's base_url setting points at it. Tests and the README's start command start it.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    public static final int PORT = 8089;

    /** What a route answers: an HTTP status and a JSON body. */
    public static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    /** One request as a route sees it. */
    public static final class Request {
        public final String method;
        public final Matcher path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final JsonElement json;
        public final JsonObject user;

        Request(String method, Matcher path, Map<String, String> query, Map<String, String> form, JsonElement json,
                JsonObject user) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.json = json;
            this.user = user;
        }
    }

    interface Route {
        Reply answer(Request request);
    }

    private static final class Entry {
        final String method;
        final Pattern path;
        final boolean signedIn;
        final Route route;

        Entry(String method, String path, boolean signedIn, Route route) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.signedIn = signedIn;
            this.route = route;
        }
    }

    private final List<Entry> routes = new ArrayList<>();
    private JsonObject state;
    private HttpServer http;

    public StandInServer() {
        reset();
        SignUpRoutes.register(this);
    }

    /** Back to the seed. */
    public synchronized void reset() {
        try (InputStream in = StandInServer.class.getResourceAsStream("/seed.json")) {
            state = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    /** The server's data, as it stands now. */
    public synchronized JsonObject state() {
        return state;
    }

    public synchronized JsonArray table(String name) {
        return state.getAsJsonArray(name);
    }

    void route(String method, String path, boolean signedIn, Route route) {
        routes.add(new Entry(method, path, signedIn, route));
    }

    public StandInServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (RuntimeException e) {
            reply = error(400, "detail", String.valueOf(e.getMessage()));
        }
        byte[] body = reply.body == null ? new byte[0] : new Gson().toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = type.startsWith("application/x-www-form-urlencoded") ? decode(body) : Map.of();
        JsonElement json = type.startsWith("application/json") && !body.isEmpty() ? new JsonParser().parse(body) : null;
        synchronized (this) {
            JsonObject user = userFor(exchange.getRequestHeaders().getFirst("Authorization"));
            for (Entry entry : routes) {
                Matcher matcher = entry.path.matcher(path);
                if (entry.method.equals(method) && matcher.matches()) {
                    if (entry.signedIn && user == null) {
                        return error(401, "detail", "Authentication credentials were not provided.");
                    }
                    return entry.route.answer(new Request(method, matcher, decode(exchange.getRequestURI().getRawQuery()),
                            form, json, user));
                }
            }
        }
        return error(404, "detail", "Not found.");
    }

    private JsonObject userFor(String authorization) {
        if (authorization == null || !authorization.startsWith("Token ")) {
            return null;
        }
        String token = authorization.substring("Token ".length()).trim();
        for (JsonElement user : table("users")) {
            if (token.equals(user.getAsJsonObject().get("token").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    // ---- helpers for the routes

    static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    static Reply created(JsonElement body) {
        return new Reply(201, body);
    }

    /** An error the way the app's MyCallback reads it: {"field": ["message"]}. */
    static Reply error(int status, String field, String message) {
        JsonObject body = new JsonObject();
        JsonArray messages = new JsonArray();
        messages.add(message);
        body.add(field, messages);
        return new Reply(status, body);
    }

    /** A page of a list: ?page=N (from 1) and ?page_size=M (10 unless given). */
    static JsonObject page(List<JsonElement> items, Request request) {
        int size = Integer.parseInt(request.query.getOrDefault("page_size", "10"));
        int number = Integer.parseInt(request.query.getOrDefault("page", "1"));
        JsonObject page = new JsonObject();
        page.addProperty("count", items.size());
        page.addProperty("next", number * size < items.size() ? "?page=" + (number + 1) : null);
        page.addProperty("previous", number > 1 ? "?page=" + (number - 1) : null);
        JsonArray results = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(items.size(), number * size); i++) {
            results.add(items.get(i));
        }
        page.add("results", results);
        return page;
    }

    public JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    int nextPk(String table) {
        int pk = 0;
        for (JsonElement row : table(table)) {
            pk = Math.max(pk, row.getAsJsonObject().get("pk").getAsInt());
        }
        return pk + 1;
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String base64Decoded(String text) {
        try {
            return new String(Base64.getMimeDecoder().decode(text.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException notBase64) {
            return null;
        }
    }
}
