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

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class StandInServer {

    public static final int PORT = 8089;

    /** What a route answers: an HTTP status and a JSON body, or raw bytes of a content type. */
    public static final class Reply {
        final int status;
        final JsonElement body;
        final byte[] raw;
        final String type;

        Reply(int status, JsonElement body) {
            this(status, body, null, "application/json; charset=utf-8");
        }

        Reply(int status, JsonElement body, byte[] raw, String type) {
            this.status = status;
            this.body = body;
            this.raw = raw;
            this.type = type;
        }
    }

    /** A file sent in a multipart request. */
    public static final class Upload {
        public final String field;
        public final String filename;
        public final String type;
        public final byte[] data;

        Upload(String field, String filename, String type, byte[] data) {
            this.field = field;
            this.filename = filename;
            this.type = type;
            this.data = data;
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
        /** The files of a multipart request (its plain parts are in form), in the order sent. */
        public final List<Upload> files = new ArrayList<>();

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
    private final List<String> seeds = new ArrayList<>(List.of("/seed.json"));
    private final Map<String, byte[]> media = new LinkedHashMap<>();
    private JsonObject state;
    private HttpServer http;

    public StandInServer() {
        // each area registers its routes, and may name a seed file of its own (stubs/server/seed-AREA.json)
        SignUpRoutes.register(this);

        // main screen
        MainRoutes.register(this);

        // settings, appreciations, KPIs, cash reward
        SettingsRoutes.register(this);

        // rewards catalogue
        RewardsRoutes.register(this);

        // redemption, wallet, addresses
        RedemptionRoutes.register(this);

        // receipts: Luxottica, UMW
        ReceiptsRoutes.register(this);

        // receipts: Ledvance, Pru, Trend Setter
        Receipts2Routes.register(this);

        // news feed
        FeedRoutes.register(this);

        // nominations
        NominationRoutes.register(this);

        // the uploaded files, served back at the address store() gave them; a picture that the data names (base_url
        // and its path give a double slash) is a plain placeholder
        route("GET", "//?media/(.+)", false, request -> {
            byte[] data = media.get(request.path.group(1));
            if (data == null && state.toString().contains("/media/" + request.path.group(1) + "\"")) {
                return placeholder(request.path.group(1));
            }
            return data == null ? error(404, "detail", "Not found.") : new Reply(200, null, data, "application/octet-stream");
        });
        reset();
    }

    /** Adds a seed file (a test resource) whose top-level tables join the state at each reset. */
    void seed(String resource) {
        seeds.add(resource);
    }

    /** Back to the seed; a seed's {this_year} and {last_year} become those years. */
    public synchronized void reset() {
        state = new JsonObject();
        media.clear();
        int year = java.time.Year.now().getValue();
        for (String seed : seeds) {
            try (InputStream in = StandInServer.class.getResourceAsStream(seed)) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8)
                        .replace("{this_year}", String.valueOf(year)).replace("{last_year}", String.valueOf(year - 1));
                JsonObject tables = new JsonParser().parse(text).getAsJsonObject();
                tables.entrySet().forEach(table -> state.add(table.getKey(), table.getValue()));
            } catch (IOException | NullPointerException e) {
                throw new IllegalStateException(seed, e);
            }
        }
    }

    /** Keeps an uploaded file and gives the address that serves it back. */
    synchronized String store(Upload upload) {
        String key = (media.size() + 1) + "/" + upload.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        media.put(key, upload.data);
        return "http://127.0.0.1:" + PORT + "/media/" + key;
    }

    /** A small picture of one solid colour, its hue, saturation and brightness set by its path, in the format its name ends with. */
    private static Reply placeholder(String path) {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        Random random = new Random(path.hashCode());
        graphics.setColor(Color.getHSBColor(random.nextFloat(), 0.35f + random.nextFloat() / 2, 0.55f + random.nextFloat() / 2.5f));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        String format = path.substring(path.lastIndexOf('.') + 1);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Reply(200, null, bytes.toByteArray(), "image/" + format);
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
        byte[] body = reply.raw != null ? reply.raw
                : reply.body == null ? new byte[0] : new Gson().toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        // the path as sent: a URI reads the name after a leading double slash as its authority
        String path = exchange.getRequestURI().getRawSchemeSpecificPart().replaceFirst("\\?.*", "");
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String body = new String(bytes, StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = type.startsWith("application/x-www-form-urlencoded") ? decode(body) : new LinkedHashMap<>();
        List<Upload> files = new ArrayList<>();
        if (type.startsWith("multipart/")) {
            parts(bytes, type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", ""), form, files);
        }
        JsonElement json = type.startsWith("application/json") && !body.isEmpty() ? new JsonParser().parse(body) : null;
        synchronized (this) {
            JsonObject user = userFor(exchange.getRequestHeaders().getFirst("Authorization"));
            for (Entry entry : routes) {
                Matcher matcher = entry.path.matcher(path);
                if (entry.method.equals(method) && matcher.matches()) {
                    if (entry.signedIn && user == null) {
                        return error(401, "detail", "Authentication credentials were not provided.");
                    }
                    Request request = new Request(method, matcher, decode(exchange.getRequestURI().getRawQuery()),
                            form, json, user);
                    request.files.addAll(files);
                    return entry.route.answer(request);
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
            // a repeated name (sub_category=a&sub_category=b) keeps all its values, joined by commas
            values.merge(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8),
                    (first, next) -> first + "," + next);
        }
        return values;
    }

    /** Splits a multipart body: plain parts go to form (a repeated name keeps its last value), files to files. */
    private static void parts(byte[] body, String boundary, Map<String, String> form, List<Upload> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(Pattern.quote(delimiter))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher contentType = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (filename.find()) {
                files.add(new Upload(name.group(1), filename.group(1),
                        contentType.find() ? contentType.group(1) : "application/octet-stream", data));
            } else {
                form.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    // ---- helpers for the routes

    static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    /** An answer sent with its null fields, for a screen that reads a field's presence ("valid_until": null, "next": null). */
    static Reply okWithNulls(JsonElement body) {
        return new Reply(200, null, new com.google.gson.GsonBuilder().serializeNulls().create().toJson(body)
                .getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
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
        page.addProperty("next", number * size < items.size() ? pageAddress(request, number + 1) : null);
        page.addProperty("previous", number > 1 ? pageAddress(request, number - 1) : null);
        JsonArray results = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(items.size(), number * size); i++) {
            results.add(items.get(i));
        }
        page.add("results", results);
        return page;
    }

    /** The full address of another page of the same request: its path and query, with page=N. */
    static String pageAddress(Request request, int number) {
        StringBuilder address = new StringBuilder("http://127.0.0.1:" + PORT + request.path.group(0) + "?page=" + number);
        request.query.forEach((name, value) -> {
            if (!name.equals("page")) {
                address.append('&').append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
            }
        });
        return address.toString();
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
