/*
 * Stand-in for the bixin API server, which can't be had here: a small working replacement on the
 * JDK's HTTP server. It keeps its data in memory, seeded from stubs/server/seed.json, and computes
 * every answer from that data and from what earlier calls stored, and serves the pictures it names
 * (stubs/server/img) and those uploaded to it. It also answers WeChat's two OAuth calls (access
 * token, user info) as a plain sign-in stand-in.
 */
package com.ixtanix.bixin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

public class BixinServer {

    /** The hosts of the picture addresses that the app reads: icons and logos, and figure photos. */
    static final String ICON_HOST = "http://server.example";
    static final String PHOTO_HOST = "http://api.ride-service.example";

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
    public final JsonObject data;
    private int nextId = 1000;

    public BixinServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("orders", new JsonArray());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        Account.register(this);
        Home.register(this);
        Orders.register(this);
        Wallet.register(this);
        Messages.register(this);
        Profile.register(this);
        route("img/*", p -> file(Paths.get("stubs/server/img"), p));
        http.start();
    }

    public static void main(String[] args) throws IOException {
        BixinServer server = new BixinServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("bixin server stand-in on http://127.0.0.1:" + server.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    void route(String path, Function<Map<String, String>, Object> handler) {
        routes.put(path, handler);
    }

    synchronized String newId() {
        return String.valueOf(nextId++);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        // "group/*" answers every path under group/ (the path is handed on as "@path")
        Function<Map<String, String>, Object> handler = routes.containsKey(path) ? routes.get(path)
                : routes.get(path.replaceAll("/[^/]*$", "/*"));
        byte[] body = read(exchange.getRequestBody());
        Map<String, String> params = new HashMap<>();
        params.put("@path", path);
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            params.put("@multipart", new String(body, StandardCharsets.ISO_8859_1));
            params.put("@contentType", type);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        int status = 200;
        Object answer;
        if (handler == null) {
            status = 404;
            answer = result(404, "no such path: " + path);
        } else {
            answer = handler.apply(params);
        }
        // a route answers JSON, or raw bytes (a file) when it gives a byte[]
        boolean raw = answer instanceof byte[];
        byte[] out = raw ? (byte[]) answer : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", raw ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    // ---- helpers shared by the endpoint groups ----

    static Map<String, Object> result(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    static Map<String, Object> result(int code, String message, Object payload) {
        Map<String, Object> answer = result(code, message);
        answer.put("data", payload);
        return answer;
    }

    /** The JSON body the app sends under "data". */
    static JsonObject body(Map<String, String> params) {
        String json = params.get("data");
        return json == null || json.isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The file named by the last part of the asked path, from this folder. */
    static Object file(Path folder, Map<String, String> params) {
        Path file = folder.resolve(params.get("@path").replaceAll(".*/", ""));
        try {
            return Files.readAllBytes(file);
        } catch (IOException e) {
            return result(404, "no such file: " + file.getFileName());
        }
    }

    /** A stored picture path ("/img/x.png") as the full address on that host, or as it is ("" for none). */
    static String picture(String host, String path) {
        return path.startsWith("/") ? host + path : path;
    }

    static String icon(JsonObject object) {
        return picture(ICON_HOST, str(object, "icon"));
    }

    static List<String> photos(JsonArray paths) {
        List<String> photos = new ArrayList<>();
        for (JsonElement path : paths) {
            photos.add(picture(PHOTO_HOST, path.getAsString()));
        }
        return photos;
    }

    JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    JsonObject find(String list, String key, String value) {
        for (JsonElement element : list(list)) {
            if (value != null && value.equals(str(element.getAsJsonObject(), key))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The signed-in user for the id and access token the app sends, or null. */
    JsonObject user(Map<String, String> params) {
        JsonObject user = find("users", "id", params.get("id"));
        return user != null && str(user, "access_token").equals(params.get("token")) ? user : null;
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
