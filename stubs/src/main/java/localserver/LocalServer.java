/*
 * Backend stand-in: a small HTTP server on this machine's loopback that replaces the app's REST API
 * host (one base URL; paths under /api/v1, /api/v2, /apiv2, /apiv3). It keeps its state in Store,
 * seeded from localserver/seed.json, and answers in the app's envelope {code, msg, data} (code 0 is
 * success). Start it with new LocalServer(port).start() (port 0 = a free port) or with main.
 * Each area registers its endpoints with on(method, path, handler); see UcApi.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class LocalServer {

    public interface Handler {
        /** Returns the reply: a JsonElement or any object Gson can write, or a Raw. */
        Object handle(Call call) throws Exception;
    }

    /** A refusal, answered as the app's error envelope {code, msg}. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply that is not JSON. */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    public static final Gson GSON = new Gson();

    private final int requestedPort;
    public final Store store;
    /** The quote host and its push socket (dzSummaryIP, {quote} in the seed). */
    public final QuotePushServer quotePush = new QuotePushServer(this);
    private final List<Route> routes = new ArrayList<>();
    /** "METHOD path" of every request served, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private ExecutorService executor;

    public LocalServer(int port) {
        this.requestedPort = port;
        this.store = new Store(loadSeed());
        on("GET", "/static/{name}", this::image);
        UcApi.register(this);
        AccountApi.register(this);
        MyApi.register(this);
        LiveApi.register(this);
        MarketApi.register(this);
        HotspotApi.register(this);
        ToolsApi.register(this);
        TradeApi.register(this);
        QiniuApi.register(this);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        new LocalServer(port).start();
    }

    /** Registers a handler; method "*" takes any method, and {name} segments match one path segment. */
    public LocalServer on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
        return this;
    }

    public LocalServer start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "LocalServer");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        quotePush.start();
        System.out.println("[LocalServer] listening on " + baseUrl());
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
        }
        quotePush.stop();
        if (LiveApi.current != null && LiveApi.current.server == this) LiveApi.current.chat.stop();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The value for the app's API base setting, e.g. http://127.0.0.1:8080 */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + getPort();
    }

    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "success");
        if (data != null) {
            o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return o;
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject loadSeed() {
        try (InputStream in = LocalServer.class.getResourceAsStream("/localserver/seed.json")) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        requests.add(method + " " + path);
        int status = 200;
        Object result;
        try {
            Call call = new Call(this, ex);
            Route route = null;
            for (Route r : routes) {
                if (r.matches(method, path, call.vars)) {
                    route = r;
                    break;
                }
            }
            if (route == null) {
                status = 404;
                result = fail(404, "no handler for " + method + " " + path);
            } else {
                synchronized (store) {
                    result = route.handler.handle(call);
                }
            }
        } catch (ApiError e) {
            result = fail(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            result = fail(500, String.valueOf(e));
        }
        byte[] out;
        String type;
        if (result instanceof Raw) {
            out = ((Raw) result).bytes;
            type = ((Raw) result).type;
        } else {
            JsonElement json = result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result);
            if (json.isJsonObject() && json.getAsJsonObject().has("code") && json.getAsJsonObject().get("code").getAsInt() != 0) {
                System.out.println("[LocalServer] " + method + " " + path + " -> " + json);
            }
            // Seed values name this server as {base}, and the quote host as {quote}.
            out = GSON.toJson(json).replace("{base}", baseUrl()).replace("{quote}", quotePush.url()).getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A seeded file as its type: a PDF for a .pdf, a page for an .html, else a plain one-colour PNG (posters, avatars). */
    private Object image(Call call) throws IOException {
        String name = call.vars.get("name");
        if (name.endsWith(".pdf")) return new Raw("application/pdf", pdf(name));
        if (name.endsWith(".html")) {
            return new Raw("text/html;charset=UTF-8", ("<html><body><h1>" + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        return new Raw("image/png", bytes.toByteArray());
    }

    /** A one-page PDF whose page names the file, with its cross-reference table. */
    private static byte[] pdf(String name) {
        String text = "BT /F1 18 Tf 72 770 Td (" + name.replaceAll("[()\\\\]", "_") + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static final class Route {
        final String method;
        final String[] segs;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.segs = path.split("/", -1);
            this.handler = handler;
        }

        boolean matches(String m, String path, Map<String, String> vars) {
            if (!"*".equals(method) && !method.equalsIgnoreCase(m)) return false;
            // an empty last segment fills a {name} (an article asked by feed alone); otherwise a trailing slash is dropped
            String[] p = path.split("/", -1);
            if (p.length == segs.length + 1 && p[p.length - 1].isEmpty()) p = Arrays.copyOf(p, segs.length);
            if (p.length != segs.length) return false;
            Map<String, String> found = new HashMap<>();
            for (int i = 0; i < p.length; i++) {
                if (segs[i].startsWith("{") && segs[i].endsWith("}")) {
                    found.put(segs[i].substring(1, segs[i].length() - 1), p[i]);
                } else if (!segs[i].equals(p[i])) {
                    return false;
                }
            }
            vars.putAll(found);
            return true;
        }
    }

    /** One request: its path variables, and its query, form and JSON-body fields merged in params. */
    public static final class Call {
        public final LocalServer server;
        public final String method;
        public final String path;
        public final Map<String, String> vars = new HashMap<>();
        public final JsonObject params = new JsonObject();
        /** The raw query string (repeated keys kept), or null. */
        public final String query;
        /** The parsed JSON body, or null. */
        public final JsonElement body;
        /** The body as sent. */
        public final String text;
        /** The body's bytes. */
        public final byte[] bytes;
        private final Headers headers;

        Call(LocalServer server, HttpExchange ex) throws IOException {
            this.server = server;
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getPath();
            this.headers = ex.getRequestHeaders();
            this.query = ex.getRequestURI().getRawQuery();
            addForm(ex.getRequestURI().getRawQuery());
            this.bytes = ex.getRequestBody().readAllBytes();
            String text = new String(bytes, StandardCharsets.UTF_8);
            String type = String.valueOf(headers.getFirst("Content-Type"));
            JsonElement json = null;
            if (type.contains("x-www-form-urlencoded")) {
                addForm(text);
            } else if (!text.trim().isEmpty() && !type.contains("multipart")) {
                try {
                    json = JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    json = null;
                }
            }
            body = json;
            this.text = text;
            if (json != null && json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    params.add(e.getKey(), e.getValue());
                }
            }
        }

        private void addForm(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.addProperty(k, v);
            }
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        public String cookie(String name) {
            List<String> all = headers.get("Cookie");
            if (all == null) return null;
            for (String line : all) {
                for (String part : line.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0 && part.substring(0, eq).trim().equals(name)) return part.substring(eq + 1).trim();
                }
            }
            return null;
        }

        /** A field as text, or null when absent or JSON null. */
        public String str(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int num(String key, int def) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? def : Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public JsonArray array(String key) {
            JsonElement e = params.get(key);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        /** A field that must be there; refused with code 10100 when missing. */
        public String need(String key) {
            String s = str(key);
            if (s == null || s.trim().isEmpty()) throw new ApiError(10100, "缺少参数 " + key);
            return s.trim();
        }

        /**
         * The live session this request carries, or null. Looked for in the headers and cookies
         * X-jwt, X-SessionId and token, in Authorization (with or without "Bearer "), and in the
         * fields token, jwt and sessionId.
         */
        public Store.Session session() {
            String auth = header("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) auth = auth.substring(7);
            String[] candidates = {header("X-jwt"), header("X-SessionId"), header("token"), auth,
                    cookie("X-jwt"), cookie("X-SessionId"), cookie("token"),
                    str("token"), str("jwt"), str("sessionId")};
            for (String c : candidates) {
                Store.Session s = server.store.findSession(c);
                if (s != null) return s;
            }
            return null;
        }

        /** The signed-in user; refused with code 401 when the request has no live session. */
        public Store.User user() {
            Store.Session s = session();
            if (s == null) throw new ApiError(Store.NOT_SIGNED_IN, "登录已失效，请重新登录");
            return s.user;
        }
    }
}
