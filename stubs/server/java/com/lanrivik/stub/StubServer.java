/*
 * Stand-in for the app's own server, which can't be had here. It answers on a loopback port;
 * the app is pointed at it by the system property "lanrivik.server" (see OkHttpUtils and
 * ApiInterface), so every request keeps its path and query and comes here. Requests are routed
 * on the part of the path after "webappapi/". State lives in memory, seeded from the JSON files
 * in stubs/server/data/, and every answer is computed from that state and the request, in the
 * shape the app's beans read: {"code":100000,"message":...,"data":...}.
 */
package com.lanrivik.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    public static final int OK = 100000;
    public static final int FAIL = 100001;

    /** One endpoint: computes the answer from the state and the request. */
    public interface Route {
        Object handle(StubServer server, Request request);
    }

    /** What the app sent: the path, query, headers, JSON body or multipart form. */
    public static class Request {
        public String path;
        public String route;
        public Map<String, String> query = new HashMap<>();
        public Map<String, String> headers = new HashMap<>();
        public JsonObject body = new JsonObject();
        public Map<String, String> form = new HashMap<>();
        public byte[] raw;

        public String str(String key) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) return e.getAsString();
            if (form.containsKey(key)) return form.get(key);
            return query.get(key);
        }

        public int num(String key, int def) {
            String s = str(key);
            if (s == null || s.isEmpty()) return def;
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String token() {
            String t = headers.get("token");
            return t == null ? str("token") : t;
        }
    }

    /** An answer that is not the usual JSON envelope (HTML, an image). */
    public static class Raw {
        public final String type;
        public final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    public final JsonObject state = new JsonObject();
    public final Gson gson = new Gson();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Integer> down = new ConcurrentHashMap<>();
    private HttpServer http;

    public StubServer() {
        this(dataDir());
    }

    public StubServer(File data) {
        File[] files = data.listFiles((d, n) -> n.endsWith(".json"));
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                try {
                    JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : o.entrySet()) state.add(e.getKey(), e.getValue());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        Routes.registerAll(this);
    }

    static File dataDir() {
        String stubs = System.getProperty("stubs.dir", "stubs");
        return new File(stubs, "server/data");
    }

    /** Adds an endpoint; a name that ends with '*' takes every route that starts with the rest. */
    public void route(String name, Route route) {
        routes.put(name, route);
    }

    /** Has the next {@code times} requests of this route answer HTTP 503, as when the server or the network is down. */
    public void down(String route, int times) {
        down.put(route, times);
    }

    /** Starts on a free loopback port and returns the base URL to put in "lanrivik.server". */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.path = ex.getRequestURI().getPath();
        int at = req.path.indexOf("webappapi/");
        req.route = at >= 0 ? req.path.substring(at + "webappapi/".length()) : req.path.substring(1);
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) parseForm(q, req.query);
        for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet())
            req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        req.raw = readAll(ex.getRequestBody());
        String type = req.headers.getOrDefault("content-type", "");
        String text = new String(req.raw, StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(text, req.form);
        } else if (!type.startsWith("multipart/") && !text.trim().isEmpty()) {
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) req.body = e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON: the route reads raw
            }
        }
        Integer left = down.get(req.route);
        if (left != null && left > 0) {
            down.put(req.route, left - 1);
            send(ex, 503, new Raw("text/plain", "down".getBytes(StandardCharsets.UTF_8)));
            return;
        }
        Object answer;
        Route r = routes.get(req.route);
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String key = e.getKey();
            if (r == null && key.endsWith("*") && req.route.startsWith(key.substring(0, key.length() - 1))) r = e.getValue();
        }
        if (r == null) {
            answer = new Raw("text/plain", ("no route " + req.route).getBytes(StandardCharsets.UTF_8));
            send(ex, 404, (Raw) answer);
            return;
        }
        try {
            answer = r.handle(this, req);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = fail("stand-in error: " + e);
        }
        if (answer instanceof Raw) {
            send(ex, 200, (Raw) answer);
        } else {
            String json = answer instanceof JsonElement ? answer.toString() : gson.toJson(answer);
            send(ex, 200, new Raw("application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static void send(HttpExchange ex, int status, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(status, raw.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---- helpers for the routes ----

    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", OK);
        o.addProperty("message", "success");
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return o;
    }

    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", FAIL);
        o.addProperty("message", message);
        return o;
    }

    /** The top-level array of the state under this name (made empty if absent). */
    public JsonArray table(String name) {
        if (!state.has(name)) state.add(name, new JsonArray());
        return state.getAsJsonArray(name);
    }

    /** The first row of a table whose key equals the value (compared as strings), or null. */
    public JsonObject find(String table, String key, Object value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }

    /** The next free integer for a key in a table. */
    public int nextId(String table, String key) {
        int max = 0;
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key)) max = Math.max(max, o.get(key).getAsInt());
        }
        return max + 1;
    }

    /** The user whose token the request carries, or null for a guest. */
    public JsonObject user(Request req) {
        String t = req.token();
        return t == null || t.isEmpty() ? null : find("users", "token", t);
    }

    /** One page (1-based) of a list. */
    public static JsonArray page(JsonArray all, int pageNum, int pageSize) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < Math.min(all.size(), from + pageSize); i++) out.add(all.get(i));
        return out;
    }

    /** Runs on its own, for a person to try the app's requests by hand. */
    public static void main(String[] args) throws IOException {
        System.out.println(new StubServer().start());
    }
}
