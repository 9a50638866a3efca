/*
 * Stands in for the app's backend (the server behind the Retrofit interfaces: paths
 * "api/game/request?cmd=..." and "/api/ms/v1/..."), which cannot be had here. An in-memory HTTP
 * server on 127.0.0.1, on a free port. What is posted is stored and read back; it starts empty.
 *
 * Use:
 *   String url = StubBackend.start();   // starts it (once; later calls return the same url) and
 *                                       // sets the system property "uni.api.baseUrl" to url, which
 *                                       // ApiClient reads, and "uni.oss.endpoint" (MediaUploader's
 *                                       // OSS endpoint) to url too, for OssArea
 *   StubBackend.url();                  // "http://127.0.0.1:<port>/", null when not started
 *   StubBackend.area(LoginArea.class);  // an area's state, for a test to look at or set up
 *   StubBackend.requests();             // "POST /api/game/request?cmd=Login", ... in order
 *   StubBackend.stop();                 // stops it, clears the property and forgets all data
 *
 * Endpoints: one Area class per API area (see StubAreas, one line each). An area registers its
 * routes in register(Routes):
 *   routes.post("api/game/request?cmd=Login", req -> ...);        // a query in the pattern must match
 *   routes.get("/api/ms/v1/uni/im-groups/{groupId}", req -> ...); // {name}: req.path("groupId")
 * A handler returns the reply's data (a Map, List, String, number, bean, JsonElement or null);
 * it goes out in the app's envelope {"code":0,"message":"success","data":...}, which IResult
 * reads. To answer with an error code, throw new StubBackend.Fail(code, message).
 * An area with its own dispatch registers routes.raw(req -> ...) instead: it returns null for a
 * request that is not its own, else the whole reply (a JsonObject envelope, a byte[] sent as
 * application/octet-stream, or a Reply with its own status and headers). Raw handlers are asked
 * after the routes. Unknown paths get HTTP 404.
 * Request: method, path, query, headers (lower-case names), bytes, text(), json(), param(name),
 * path(name) for {name} segments, viewer() (the caller's uid: the "uid" header, else the last
 * login, else "").
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubBackend {

    public static final String BASE_URL_PROPERTY = "uni.api.baseUrl";

    public static final String OSS_ENDPOINT_PROPERTY = "uni.oss.endpoint";

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One API area: its state lives in its fields, its endpoints are added in register. */
    public interface Area {
        void register(Routes routes);
    }

    public interface Handler {
        Object handle(Request request);
    }

    public interface RawHandler {
        /** null: not this handler's request; else a JsonObject envelope or a byte[]. */
        Object handle(Request request);
    }

    /** A raw handler's whole reply: its HTTP status, headers and body (of the Content-Type header's type). */
    public static final class Reply {
        public final int status;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;

        public Reply(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** An error reply: HTTP 200 with the envelope's code set to code. */
    public static final class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final byte[] bytes;
        private JsonElement body;
        final Map<String, String> pathParams = new LinkedHashMap<>();

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] bytes) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }

        /** The posted JSON (JsonNull when there is no body or it is not JSON). */
        public JsonElement body() {
            if (body == null) {
                String t = text();
                try {
                    body = t.isBlank() ? JsonNull.INSTANCE : new JsonParser().parse(t);
                } catch (RuntimeException e) {
                    body = JsonNull.INSTANCE;
                }
            }
            return body;
        }

        /** The caller's uid: the "uid" header when sent, else the last login, else "". */
        public String viewer() {
            String uid = headers.get("uid");
            if (uid != null && !uid.isEmpty()) return uid;
            LoginArea login = area(LoginArea.class);
            return login != null && login.current != null ? login.current : "";
        }

        public String path(String name) {
            return pathParams.get(name);
        }

        /** The body as a JSON object (empty when none was posted). */
        public JsonObject json() {
            JsonElement b = body();
            return b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
        }

        /** A string field of the body, else the query parameter of that name, else null. */
        public String param(String name) {
            JsonElement e = json().get(name);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return query.get(name);
        }

        public int intParam(String name, int fallback) {
            String v = param(name);
            if (v == null || v.isEmpty()) return fallback;
            return (int) Double.parseDouble(v);
        }
    }

    public static final class Routes {
        final List<Route> list = new ArrayList<>();
        final List<RawHandler> raw = new ArrayList<>();

        public void raw(RawHandler handler) {
            raw.add(handler);
        }

        public void get(String pattern, Handler handler) {
            add("GET", pattern, handler);
        }

        public void post(String pattern, Handler handler) {
            add("POST", pattern, handler);
        }

        public void put(String pattern, Handler handler) {
            add("PUT", pattern, handler);
        }

        public void delete(String pattern, Handler handler) {
            add("DELETE", pattern, handler);
        }

        public void add(String method, String pattern, Handler handler) {
            list.add(new Route(method, pattern, handler));
        }
    }

    static final class Route {
        final String method;
        final String[] segments;
        final Map<String, String> query;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            int q = pattern.indexOf('?');
            String path = q < 0 ? pattern : pattern.substring(0, q);
            this.segments = trim(path).split("/");
            this.query = q < 0 ? Collections.emptyMap() : parseQuery(pattern.substring(q + 1));
            this.handler = handler;
        }

        boolean matches(Request r) {
            if (!method.equals(r.method)) return false;
            String[] parts = trim(r.path).split("/");
            if (parts.length != segments.length) return false;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) params.put(s.substring(1, s.length() - 1), parts[i]);
                else if (!s.equals(parts[i])) return false;
            }
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (!e.getValue().equals(r.query.get(e.getKey()))) return false;
            }
            r.pathParams.clear();
            r.pathParams.putAll(params);
            return true;
        }
    }

    private static HttpServer server;
    private static ExecutorService executor;
    private static String url;
    private static final Map<Class<?>, Area> areas = new LinkedHashMap<>();
    private static final List<Route> routes = new ArrayList<>();
    private static final List<RawHandler> rawHandlers = new ArrayList<>();
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private StubBackend() {
    }

    /** Starts the server with every area of StubAreas and returns its base URL. */
    public static synchronized String start() {
        if (server != null) return url;
        Routes r = new Routes();
        for (Area area : StubAreas.create()) {
            areas.put(area.getClass(), area);
            area.register(r);
        }
        routes.addAll(r.list);
        rawHandlers.addAll(r.raw);
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stub backend could not start", e);
        }
        // One thread: requests are handled one after another, so areas need no locking.
        executor = Executors.newSingleThreadExecutor(task -> {
            Thread t = new Thread(task, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", StubBackend::serve);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(BASE_URL_PROPERTY, url);
        System.setProperty(OSS_ENDPOINT_PROPERTY, url);
        return url;
    }

    public static synchronized String url() {
        return url;
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
        url = null;
        areas.clear();
        routes.clear();
        rawHandlers.clear();
        requests.clear();
        System.clearProperty(BASE_URL_PROPERTY);
        System.clearProperty(OSS_ENDPOINT_PROPERTY);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends Area> T area(Class<T> type) {
        return (T) areas.get(type);
    }

    /** Every request served so far, as "METHOD /path?query". */
    public static List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String rawQuery = exchange.getRequestURI().getRawQuery();
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            requests.add(method + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
            Request request = new Request(method, path, parseQuery(rawQuery), headers, readAll(exchange.getRequestBody()));

            Route route = null;
            List<RawHandler> raws;
            synchronized (StubBackend.class) {
                for (Route r : routes) {
                    if (r.matches(request)) {
                        route = r;
                        break;
                    }
                }
                raws = new ArrayList<>(rawHandlers);
            }
            if (route == null) {
                for (RawHandler raw : raws) {
                    Object out = raw.handle(request);
                    if (out instanceof Reply) {
                        Reply r = (Reply) out;
                        r.headers.forEach(exchange.getResponseHeaders()::set);
                        replyBytes(exchange, r.status, r.headers.getOrDefault("Content-Type", "application/octet-stream"), r.body);
                        return;
                    }
                    if (out instanceof byte[]) {
                        replyBytes(exchange, 200, "application/octet-stream", (byte[]) out);
                        return;
                    }
                    if (out != null) {
                        reply(exchange, 200, (JsonObject) out);
                        return;
                    }
                }
                reply(exchange, 404, envelope(404, "no stub endpoint: " + method + " " + path, null));
                return;
            }
            JsonObject out;
            try {
                out = envelope(0, "success", route.handler.handle(request));
            } catch (Fail f) {
                out = envelope(f.code, f.getMessage(), null);
            }
            reply(exchange, 200, out);
        } catch (RuntimeException e) {
            reply(exchange, 500, envelope(500, String.valueOf(e), null));
        } finally {
            exchange.close();
        }
    }

    private static JsonObject envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject json) throws IOException {
        replyBytes(exchange, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void replyBytes(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            // A repeated key (Retrofit's list parameters) keeps every value, joined with ",".
            map.merge(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8), (x, y) -> x + "," + y);
        }
        return map;
    }

    private static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }
}
