// Stand-in for the app's HTTP backend (it can't be had here): an in-process server on a free loopback port that
// does the backend's work on in-memory state seeded from stubdata.json. Tests and the start class run it and point
// the app at it with the system property pellevia.server. Endpoint groups register themselves in the *Api classes.
package com.pellevia.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StubServer {

    /** One request: its text params and uploaded files (multipart), after the sign check. */
    public static class Req {
        public final String endpoint;
        public final Map<String, String> p;
        public final Map<String, List<byte[]>> files;
        Req(String endpoint, Map<String, String> p, Map<String, List<byte[]>> files) {
            this.endpoint = endpoint; this.p = p; this.files = files;
        }
        public String get(String key) { String v = p.get(key); return v == null ? "" : v; }
        public boolean has(String key) { return !get(key).isEmpty(); }
        public int page() { try { return Math.max(1, Integer.parseInt(get("page"))); } catch (NumberFormatException e) { return 1; } }
    }

    public interface Handler { Object handle(Req r); }

    public static final int PAGE_SIZE = 10;

    public final Gson gson = new Gson();
    /** Catalogue and runtime tables: name -> rows (JSON objects as maps). */
    public final Map<String, List<Map<String, Object>>> db;
    /** SMS codes "sent" per phone number: the stand-in for the SMS gateway. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Every request handled, as "endpoint {params}", for tests that check what the app sent. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer http;
    private long nextId = 1000;

    public StubServer() {
        try (InputStream in = StubServer.class.getResourceAsStream("stubdata.json")) {
            db = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        AccountApi.register(this);
        CatalogueApi.register(this);
        TradeApi.register(this);
    }

    /** Starts on a free loopback port and points the app at it; returns this. */
    public StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
        System.setProperty("pellevia.server", baseUrl());
        return this;
    }

    public void stop() {
        http.stop(0);
        System.clearProperty("pellevia.server");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Registers a handler for "app&act=x", or "app" for the app's default act. */
    public void on(String endpoint, Handler h) {
        handlers.put(endpoint, h);
    }

    /** Serves bytes at a path (images, uploads, the app download). */
    public void putFile(String path, byte[] data) {
        files.put(path.startsWith("/") ? path : "/" + path, data);
    }

    // ---- replies and state helpers for the *Api classes ----

    public static Map<String, Object> reply(int status, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        if (data != null) m.put("data", data);
        return m;
    }
    public static Map<String, Object> ok(String msg, Object data) { return reply(0, msg, data); }
    public static Map<String, Object> fail(int status, String msg) { return reply(status, msg, null); }
    public static Map<String, Object> needLogin() { return fail(-2, "请先登录"); }

    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = db.get(name);
        if (t == null) { t = new ArrayList<>(); db.put(name, t); }
        return t;
    }

    public Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (value != null && String.valueOf(value).equals(str(row.get(key)))) return row;
        }
        return null;
    }

    public List<Map<String, Object>> where(String table, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(value).equals(str(row.get(key)))) out.add(row);
        }
        return out;
    }

    /** The page-th slice of PAGE_SIZE rows, or null when that page is empty (callers answer status 2). */
    public static <T> List<T> page(List<T> rows, int page) {
        int from = (page - 1) * PAGE_SIZE;
        if (from >= rows.size()) return null;
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    /** The user of the request's token, or null. */
    public Map<String, Object> user(Req r) {
        return r.has("token") ? find("users", "token", r.get("token")) : null;
    }

    public synchronized String newId() { return String.valueOf(++nextId); }

    public static String now() { return String.valueOf(System.currentTimeMillis() / 1000); }

    /** Numbers read from JSON come back as doubles: "12.0" -> "12". */
    public static String str(Object o) {
        if (o == null) return "";
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return String.valueOf(o);
    }

    public static double num(Object o) {
        try { return Double.parseDouble(str(o)); } catch (NumberFormatException e) { return 0; }
    }

    /** The same rule as the app's Tool.getSign: MD5 of the values in key order plus "ertong", lowercase hex. */
    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign")) sb.append(e.getValue());
        }
        return md5(sb.append("ertong").toString());
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String query = ex.getRequestURI().getRawQuery();
            Map<String, String> q = parseForm(query == null ? "" : query);
            if (!q.containsKey("app")) {
                String path = ex.getRequestURI().getPath();
                byte[] body = files.get(path);
                if (body == null && path.matches(".*\\.(jpg|jpeg|png|gif)$")) body = placeholder();
                send(ex, body == null ? 404 : 200, body == null ? new byte[0] : body, "application/octet-stream");
                return;
            }
            String endpoint = q.get("app") + (q.containsKey("act") ? "&act=" + q.get("act") : "");
            Map<String, String> params = new TreeMap<>();
            Map<String, List<byte[]>> uploads = new HashMap<>();
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, uploads);
            } else {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            log.add(endpoint + " " + params);
            Object reply;
            Handler h = handlers.get(endpoint);
            if (h == null) {
                reply = fail(404, "unknown endpoint " + endpoint);
            } else if (!sign(params).equals(params.get("sign"))) {
                reply = fail(-1, "签名错误");
            } else {
                synchronized (this) {
                    reply = h.handle(new Req(endpoint, params, uploads));
                }
            }
            send(ex, 200, gson.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    /** The picture served for every image path the data names: one plain placeholder file. */
    private static byte[] placeholder() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("placeholder.png")) {
            return readAll(in);
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String s) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            m.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
                                       Map<String, List<byte[]>> uploads) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            String name = between(head, "name=\"", "\"");
            if (head.contains("filename=\"")) {
                uploads.computeIfAbsent(name, k -> new ArrayList<>()).add(content.getBytes(StandardCharsets.ISO_8859_1));
            } else if (name != null) {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String s, String a, String b) {
        int i = s.indexOf(a);
        if (i < 0) return null;
        int j = s.indexOf(b, i + a.length());
        return s.substring(i + a.length(), j);
    }
}
