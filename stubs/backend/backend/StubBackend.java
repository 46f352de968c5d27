/*
 * Stand-in for the app's own HTTP backend, which can't be had: a small JDK HTTP server on 127.0.0.1 with in-memory state.
 * It answers the paths that the app's jobs call, in the JSON shapes the app's PO classes parse
 * ({"state": .., "msg": .., "data": ..}). Not the real server.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StubBackend {
    /** The envelope state that the app reads as success. */
    public static final int OK = 1;
    /** The file of the default avatar that members without their own picture show. */
    static final String DEFAULT_AVATAR = "files/default_avatar.png";

    public interface Route {
        Object handle(StubBackend backend, Map<String, String> params) throws ApiError;
    }

    public static class ApiError extends Exception {
        final int state;

        public ApiError(int state, String msg) {
            super(msg);
            this.state = state;
        }
    }

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    /** Paths whose data is answered as it is, without the envelope. */
    private final java.util.Set<String> rawPaths = ConcurrentHashMap.newKeySet();
    private final Gson gson = new Gson();

    /** Server-side state, kept in memory. */
    public final Map<String, Object> config = new ConcurrentHashMap<>();
    public final List<Map<String, Object>> labels = new ArrayList<>();
    public final Map<String, Integer> exposures = new ConcurrentHashMap<>();
    /** The paths asked for, in order; tests read it while the server adds to it. */
    public final List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final List<Map<String, String>> stats = new ArrayList<>();
    /** Static files (images of ads, covers...) served as they are. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * The one in-memory model that every route reads and changes: named tables (members, works, topics, comments,
     * messages...) of records, JSON-like maps in the shapes the app's PO classes parse, by id in insertion order.
     */
    private final Map<String, Map<String, Map<String, Object>>> tables = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(5000);

    public StubBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        files.put(DEFAULT_AVATAR, png(0x9E9E9E, 48));
        config.put("show_ad", 0);
        config.put("startAdvertisement", new ArrayList<>());
        config.put("cars", new ArrayList<>());
        labels.add(label(1, "旅行"));
        labels.add(label(2, "音乐"));
        labels.add(label(3, "美食"));
        routes.put("domain", (b, p) -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("domain", b.baseUrl());
            return d;
        });
        routes.put("config", (b, p) -> b.config);
        routes.put("tags_list", (b, p) -> {
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("list", b.labels);
            return list;
        });
        routes.put("stat", (b, p) -> {
            if (p.get("action") == null) {
                throw new ApiError(0, "action required");
            }
            synchronized (b.stats) {
                b.stats.add(p);
            }
            return null;
        });
        routes.put("popup_exposure_times", (b, p) -> {
            String id = p.get("id");
            if (id == null || id.isEmpty()) {
                throw new ApiError(0, "id required");
            }
            b.exposures.merge(id + ("1".equals(p.get("type")) ? ":click" : ":show"), 1, Integer::sum);
            return null;
        });
        HomeRoutes.install(this);
        FeedRoutes.install(this);
        FriendRoutes.install(this);
        SettingsRoutes.install(this);
        LoginRoutes.install(this);
        WalletRoutes.install(this);
        ChatRoutes.install(this);
        MediaRoutes.install(this);
        MeRoutes.install(this);
        PlayRoutes.install(this);
        ProfileRoutes.install(this);
        VerifyRoutes.install(this);
        MagicRoutes.install(this);
        GameRoutes.install(this);
        ChatExtraRoutes.install(this);
        OssRoutes.install(this);
    }

    /** A table of the model, made empty on first use. */
    public Map<String, Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /** A new id, unique across the tables. */
    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Adds a record (key, value, key, value...) to a table under the value of its idKey, and returns it. */
    public Map<String, Object> put(String table, String idKey, Object... keyValues) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            r.put((String) keyValues[i], keyValues[i + 1]);
        }
        if ("members".equals(table)) {
            // Every member has a picture, as on the real server: the stub's plain default avatar until one is uploaded.
            r.putIfAbsent("profileImg", baseUrl() + DEFAULT_AVATAR);
            r.putIfAbsent("thumbnail", baseUrl() + DEFAULT_AVATAR);
        }
        table(table).put(String.valueOf(r.get(idKey)), r);
        return r;
    }

    /**
     * One page of a list as POListData: "cursor" is the index of the first item (0 when absent) and "count" the page size
     * (defaultCount when absent); next_cursor is the index after the page and has_more whether items remain.
     */
    public static Map<String, Object> page(List<?> all, Map<String, String> params, int defaultCount) {
        int cursor = intParam(params, "cursor", 0);
        int count = intParam(params, "count", defaultCount);
        int from = Math.max(0, Math.min(cursor, all.size()));
        int to = Math.min(all.size(), from + Math.max(count, 1));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", new ArrayList<>(all.subList(from, to)));
        d.put("next_cursor", to);
        d.put("has_more", to < all.size());
        d.put("count", all.size());
        d.put("offset", from);
        return d;
    }

    /** An integer parameter, or the default when it is absent or not a number. */
    public static int intParam(Map<String, String> params, String key, int def) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    static Map<String, Object> label(int id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        return m;
    }

    /** A plain one-colour PNG, for placeholder images. */
    public static byte[] png(int rgb, int size) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public StubBackend start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
        rawPaths.remove(path);
    }

    /** A route whose data is the whole answer, without the app server's envelope (for servers other than the app's). */
    public void rawRoute(String path, Route route) {
        routes.put(path, route);
        rawPaths.add(path);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data") && contentType.contains("boundary=")) {
            multipart(body.toByteArray(), contentType.substring(contentType.indexOf("boundary=") + 9), params);
        } else if ("PUT".equals(ex.getRequestMethod())) { // an object store's put (OssRoutes): its key, and its bytes as they came
            params.put("objectKey", path);
            params.put("body", new String(body.toByteArray(), StandardCharsets.ISO_8859_1));
            path = "PUT";
        } else {
            parse(new String(body.toByteArray(), StandardCharsets.UTF_8), params);
        }
        calls.add(path);
        byte[] file = files.get(path);
        if (file != null) {
            ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "application/octet-stream");
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        Route route = routes.get(path);
        Map<String, Object> env = new LinkedHashMap<>();
        Object answer = env;
        int status = 200;
        if (route == null) {
            status = 404;
            env.put("state", 404);
            env.put("msg", "no such path: " + path);
        } else {
            try {
                Object data = route.handle(this, params);
                env.put("state", OK);
                env.put("msg", "");
                env.put("data", data);
                if (rawPaths.contains(path)) {
                    answer = data;
                }
            } catch (ApiError e) {
                status = rawPaths.contains(path) ? 400 : status;
                env.put("state", e.state);
                env.put("msg", e.getMessage());
            } catch (RuntimeException e) {
                // A fault of the stub itself: answered as a server error, and told on stderr.
                e.printStackTrace();
                status = 500;
                env.put("state", 500);
                env.put("msg", String.valueOf(e));
            }
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException ignored) {
                into.put(k, v);
            }
        }
    }

    /**
     * The parts of a multipart/form-data body: a text part's value, and a file part's bytes as an ISO-8859-1 string
     * (one char a byte), under the part's name.
     */
    private static void multipart(byte[] body, String boundary, Map<String, String> into) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote("--" + boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headEnd < 0 || nameAt < 0 || nameAt > headEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            boolean file = part.substring(0, headEnd).contains("filename=");
            into.put(name, file ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /** Runs the backend alone: java backend.StubBackend [port] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18931;
        StubBackend b = new StubBackend(port).start();
        System.out.println("stub backend at " + b.baseUrl());
    }
}
