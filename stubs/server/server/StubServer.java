/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 at a
 * free port that keeps its data in memory. Each endpoint is a route (path -> Route) doing real
 * work on that data, one call at a time; the parts add theirs with StubServer.route(...). Every answer is the envelope
 * the app's network layer reads: {"success":true,"errorCode":0,"data":...} or
 * {"success":false,"errorCode":n,"error":"..."}.
 *
 * start() starts it once and points the app at it (the system property melvenix.server, which
 * com.dornemex.eas.eclite.support.net.NetworkClient reads before the manifest's address).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** The name of the app's server setting. */
    public static final String SERVER_PROPERTY = "melvenix.server";

    /** One endpoint: returns the answer's data (JSONObject, JSONArray, String, number or null). */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** An answer with success false: the route's error code and message. */
    public static final class Failure extends RuntimeException {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer sent as it is, without the envelope: for services with a format of their own. */
    public static final class Raw {
        public final JSONObject body;

        public Raw(JSONObject body) {
            this.body = body;
        }
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, JSONObject>> TABLES = new ConcurrentHashMap<>();
    private static HttpServer http;
    private static String baseUrl;
    /** The port it listens at, kept when it stops: started again, it is found where it was. */
    private static int port;

    static {
        Routes.addAll();
    }

    private StubServer() {
    }

    /** Adds or replaces the endpoint at a path such as "openaccess/user/login". */
    public static void route(String path, Route route) {
        ROUTES.put(strip(path), route);
    }

    /** A named table of the server's data, rows by key, kept for the life of the process. */
    public static Map<String, JSONObject> table(String name) {
        return TABLES.computeIfAbsent(name, n -> new ConcurrentHashMap<>());
    }

    /** Empties every table (routes stay). */
    public static void clear() {
        TABLES.clear();
    }

    /** Starts the server once, points the app's setting at it and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            http.createContext("/", StubServer::serve);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            port = http.getAddress().getPort();
            baseUrl = "http://127.0.0.1:" + port + "/";
        }
        System.setProperty(SERVER_PROPERTY, baseUrl);
        return baseUrl;
    }

    /** Stops listening; the app's setting still names it, so no other server answers in its place. */
    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    private static String strip(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer = new JSONObject();
        try {
            Call call = new Call(exchange);
            Route route = ROUTES.get(call.path);
            if (route == null) {
                status = 404;
                throw new Failure(404, "no endpoint " + call.path);
            }
            Object data;
            synchronized (TABLES) { // one call at a time reads and changes the data, as a database's transactions keep a write whole
                // the token of an account that is gone (deleted on another device) is no longer taken, on any call
                String token = call.header("openToken");
                if (token != null && table("tokens").containsKey(token) && AccountRoutes.asker(call) == null) {
                    throw new Failure(401, "未登录");
                }
                data = route.handle(call);
            }
            if (data instanceof byte[]) {
                sendBytes(exchange, (byte[]) data);
                return;
            }
            if (data instanceof Raw) {
                answer = ((Raw) data).body;
            } else {
                answer.put("success", true).put("errorCode", 0).put("data", data == null ? JSONObject.NULL : data);
            }
        } catch (Failure f) {
            putError(answer, f.code, f.getMessage());
        } catch (Exception e) {
            status = 500;
            putError(answer, 500, String.valueOf(e));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A route's answer of bytes (a file download) goes out as it is. */
    private static void sendBytes(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void putError(JSONObject answer, int code, String message) {
        try {
            answer.put("success", false).put("errorCode", code).put("error", message);
        } catch (JSONException ignored) {
            // keys and values are plain
        }
    }

    /** One call to the server: its path, query, headers and body. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, List<String>> headers;
        public final String body;
        /** The body as sent, for uploads. */
        public final byte[] bytes;
        private final String contentType;
        private final Map<String, String> form = new LinkedHashMap<>();
        private JSONObject json;

        Call(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = strip(exchange.getRequestURI().getPath());
            headers = exchange.getRequestHeaders();
            decodeInto(exchange.getRequestURI().getRawQuery(), query);
            bytes = read(exchange.getRequestBody());
            body = new String(bytes, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            contentType = type;
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                decodeInto(body, form);
            } else if (type != null && type.startsWith("multipart/")) {
                for (Part part : parts()) {
                    if (part.fileName == null) {
                        form.put(part.name, new String(part.content, StandardCharsets.UTF_8));
                    }
                }
            } else if (!body.isEmpty()) {
                try {
                    Object value = new JSONTokener(body).nextValue();
                    if (value instanceof JSONObject) {
                        json = (JSONObject) value;
                    }
                } catch (JSONException e) {
                    throw new Failure(400, "body is not JSON");
                }
            }
        }

        /** The JSON body, or an empty object. */
        public JSONObject json() {
            return json != null ? json : new JSONObject();
        }

        /** A parameter from the JSON body, the form or the query; null when absent. */
        public String param(String name) {
            if (json != null && json.has(name) && !json.isNull(name)) {
                return json.opt(name).toString();
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
            return query.get(name);
        }

        /** A parameter that must be there: its absence answers error 400. */
        public String require(String name) {
            String value = param(name);
            if (value == null || value.isEmpty()) {
                throw new Failure(400, name + " is required");
            }
            return value;
        }

        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        private static void decodeInto(String text, Map<String, String> into) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        /** The parts of a multipart body (files and fields); empty for other bodies. */
        public List<Part> parts() {
            List<Part> parts = new ArrayList<>();
            int at = contentType == null ? -1 : contentType.indexOf("boundary=");
            if (at < 0) {
                return parts;
            }
            byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.UTF_8);
            int start = indexOf(bytes, boundary, 0);
            while (start >= 0) {
                int headStart = start + boundary.length + 2;
                int next = indexOf(bytes, boundary, headStart);
                if (next < 0 || headStart >= bytes.length) {
                    break;
                }
                int headEnd = indexOf(bytes, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), headStart);
                String head = new String(bytes, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(bytes, headEnd + 4, next - 2);
                parts.add(new Part(attribute(head, "name"), attribute(head, "filename"), content));
                start = next;
            }
            return parts;
        }

        private static String attribute(String head, String name) {
            Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
            // the client sends a quote, CR and LF of a name as form-data escapes them: %22, %0D, %0A
            return m.find() ? m.group(1).replace("%22", "\"").replace("%0D", "\r").replace("%0A", "\n") : null;
        }

        private static int indexOf(byte[] data, byte[] what, int from) {
            outer:
            for (int i = from; i <= data.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) {
                    if (data[i + j] != what[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** One part of a multipart body: a field (fileName null) or a file. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final byte[] content;

        Part(String name, String fileName, byte[] content) {
            this.name = name;
            this.fileName = fileName;
            this.content = content;
        }
    }

    /** Whether a JSON array of ids (members, managers ...) holds the value. */
    public static boolean contains(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (value.equals(array.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** Rows of a table as a JSON array, in no set order. */
    public static JSONArray rows(Map<String, JSONObject> table) {
        JSONArray array = new JSONArray();
        for (JSONObject row : table.values()) {
            array.put(row);
        }
        return array;
    }
}
