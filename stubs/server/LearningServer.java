// Stand-in for the learning server (the maker's backend, which can't be had): a small working replacement
// for the app's REST calls, keeping what it is sent in memory and answering from that and data.json.
// Run: java stubs/server/LearningServer.java <port> <path to data.json>

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.Executors;

public class LearningServer {
    static final long DAY_MS = 86_400_000L;
    static final String EMAIL = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$";

    static Path dataFile;
    static final List<Object> registrations = new ArrayList<>();
    static final List<Object> accessRequests = new ArrayList<>();
    static final List<Object> resetRequests = new ArrayList<>();
    static final List<Object> history = new ArrayList<>();
    static final List<Object> results = new ArrayList<>();
    static final Map<String, Object> chat = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        dataFile = Path.of(args[1]).toAbsolutePath();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", LearningServer::handle);
        server.setExecutor(Executors.newSingleThreadExecutor());
        server.start();
        System.out.println("LearningServer listening on " + port);
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            route(ex);
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 400, result(400));
        } finally {
            ex.close();
        }
    }

    /** Turns each "files/..." path of the data file into this server's URL for it. */
    @SuppressWarnings("unchecked")
    static Object withFileUrls(Object value, String base) {
        if (value instanceof String s && s.startsWith("files/")) return base + s;
        if (value instanceof List<?> l) {
            List<Object> out = new ArrayList<>();
            for (Object o : l) out.add(withFileUrls(o, base));
            return out;
        }
        if (value instanceof Map<?, ?> m) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : m.entrySet()) out.put((String) e.getKey(), withFileUrls(e.getValue(), base));
            return out;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static void route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, Object> data = (Map<String, Object>) Json.parse(Files.readString(dataFile));
        boolean get = method.equals("GET"), post = method.equals("POST");

        if (get && path.equals("/trainings")) {
            long now = System.currentTimeMillis();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            List<Object> out = new ArrayList<>();
            for (Object o : list(data.get("trainings"))) {
                Map<String, Object> t = new LinkedHashMap<>((Map<String, Object>) o);
                if (t.get("openDays") instanceof Double d) t.put("openUntil", now + (long) (d * DAY_MS));
                if (t.get("startDaysAgo") instanceof Double d) t.put("startDate", now - (long) (d * DAY_MS));
                out.add(withFileUrls(t, base));
            }
            sendJson(ex, 200, out);
        } else if (get && path.startsWith("/files/")) {
            String name = path.substring("/files/".length());
            Path file = dataFile.getParent().resolve("files").resolve(name);
            if (name.isEmpty() || name.contains("..") || !Files.isRegularFile(file)) {
                sendJson(ex, 404, result(404));
                return;
            }
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
            send(ex, 200, type, Files.readAllBytes(file));
        } else if (post && path.equals("/register")) {
            Map<String, Object> form = form(ex);
            String email = (String) form.get("email");
            if (!validEmail(email)) sendJson(ex, 400, result(402));
            else if (isUser(data, email)) sendJson(ex, 200, result(403));
            else if (isRejected(data, email)) sendJson(ex, 200, result(436));
            else keep(ex, registrations, form);
        } else if (post && path.equals("/requestAccount")) {
            Map<String, Object> form = form(ex);
            String email = (String) form.get("email");
            if (!validEmail(email)) sendJson(ex, 400, result(402));
            else if (isUser(data, email)) sendJson(ex, 200, result(403));
            else if (hasEmail(accessRequests, email)) sendJson(ex, 200, result(435));
            else if (isRejected(data, email)) sendJson(ex, 200, result(436));
            else keep(ex, accessRequests, form);
        } else if (post && path.equals("/resetPassword")) {
            Map<String, Object> form = form(ex);
            String email = (String) form.get("email");
            if (!validEmail(email)) sendJson(ex, 400, result(402));
            else if (!isUser(data, email)) sendJson(ex, 404, result(404));
            else keep(ex, resetRequests, form);
        } else if (post && path.equals("/history")) {
            history.addAll(list(Json.parse(body(ex))));
            sendJson(ex, 200, result(0));
        } else if (post && path.equals("/results")) {
            keep(ex, results, Json.parse(body(ex)));
        } else if (path.startsWith("/chat/") && path.length() > "/chat/".length() && (get || post)) {
            String trainingId = path.substring("/chat/".length());
            if (get) {
                sendJson(ex, 200, chat.getOrDefault(trainingId, List.of()));
                return;
            }
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("sender", sender(ex, data));
            message.put("text", form(ex).getOrDefault("text", ""));
            message.put("time", System.currentTimeMillis());
            keep(ex, (List<Object>) chat.computeIfAbsent(trainingId, k -> new ArrayList<>()), message);
        } else if (get && path.equals("/state")) {
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("registrations", registrations);
            state.put("accessRequests", accessRequests);
            state.put("resetRequests", resetRequests);
            state.put("history", history);
            state.put("results", results);
            state.put("chat", chat);
            sendJson(ex, 200, state);
        } else {
            sendJson(ex, 404, result(404));
        }
    }

    static void keep(HttpExchange ex, List<Object> target, Object item) throws IOException {
        target.add(item);
        sendJson(ex, 200, result(0));
    }

    static boolean validEmail(String email) {
        return email != null && email.matches(EMAIL);
    }

    static boolean isUser(Map<String, Object> data, String email) {
        return hasEmail(list(data.get("users")), email) || hasEmail(registrations, email);
    }

    static boolean isRejected(Map<String, Object> data, String email) {
        return list(data.get("rejected")).stream().anyMatch(r -> email.equalsIgnoreCase(String.valueOf(r)));
    }

    static boolean hasEmail(List<Object> entries, String email) {
        return entries.stream().anyMatch(e -> e instanceof Map<?, ?> m && email.equalsIgnoreCase(String.valueOf(m.get("email"))));
    }

    static String sender(HttpExchange ex, Map<String, Object> data) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Basic ")) {
            try {
                String decoded = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
                int colon = decoded.indexOf(':');
                return colon >= 0 ? decoded.substring(0, colon) : decoded;
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (auth != null && auth.startsWith("Bearer ")) {
            String token = auth.substring(7).trim();
            for (Object u : list(data.get("users"))) {
                if (u instanceof Map<?, ?> m && token.equals(m.get("token"))) return String.valueOf(m.get("email"));
            }
        }
        return "anonymous";
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List<?> l ? (List<Object>) l : new ArrayList<>();
    }

    static Map<String, Object> result(int code) {
        return Map.of("resultCode", code);
    }

    static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static Map<String, Object> form(HttpExchange ex) throws IOException {
        Map<String, Object> form = new LinkedHashMap<>();
        for (String pair : body(ex).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    static void sendJson(HttpExchange ex, int status, Object value) throws IOException {
        send(ex, status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object value = p.value();
            p.skip();
            if (p.i != p.s.length()) throw p.error("trailing characters");
            return value;
        }

        private Object value() {
            skip();
            if (i >= s.length()) throw error("unexpected end");
            char c = s.charAt(i);
            if (c == '{') return object();
            if (c == '[') return array();
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return true; }
            if (s.startsWith("false", i)) { i += 5; return false; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            return number();
        }

        private Map<String, Object> object() {
            Map<String, Object> map = new LinkedHashMap<>();
            i++;
            skip();
            if (peek('}')) return map;
            do {
                skip();
                String key = string();
                skip();
                expect(':');
                map.put(key, value());
                skip();
            } while (peek(','));
            expect('}');
            return map;
        }

        private List<Object> array() {
            List<Object> list = new ArrayList<>();
            i++;
            skip();
            if (peek(']')) return list;
            do {
                list.add(value());
                skip();
            } while (peek(','));
            expect(']');
            return list;
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (i < s.length()) {
                char c = s.charAt(i++);
                if (c == '"') return sb.toString();
                if (c != '\\') { sb.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n' -> sb.append('\n');
                    case 't' -> sb.append('\t');
                    case 'r' -> sb.append('\r');
                    case 'b' -> sb.append('\b');
                    case 'f' -> sb.append('\f');
                    case 'u' -> { sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                    default -> sb.append(e);
                }
            }
            throw error("unterminated string");
        }

        private Double number() {
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            if (start == i) throw error("unexpected character");
            return Double.parseDouble(s.substring(start, i));
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private boolean peek(char c) {
            if (i < s.length() && s.charAt(i) == c) { i++; return true; }
            return false;
        }

        private void expect(char c) {
            if (!peek(c)) throw error("expected '" + c + "'");
        }

        private IllegalArgumentException error(String message) {
            return new IllegalArgumentException("JSON: " + message + " at " + i);
        }

        static String write(Object v) {
            StringBuilder sb = new StringBuilder();
            write(v, sb);
            return sb.toString();
        }

        private static void write(Object v, StringBuilder sb) {
            if (v == null) sb.append("null");
            else if (v instanceof String str) quote(str, sb);
            else if (v instanceof Double d && d == Math.rint(d) && !d.isInfinite() && Math.abs(d) < 1e15) sb.append(d.longValue());
            else if (v instanceof Number || v instanceof Boolean) sb.append(v);
            else if (v instanceof Map<?, ?> map) {
                sb.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : map.entrySet()) {
                    sb.append(sep);
                    sep = ",";
                    quote(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                }
                sb.append('}');
            } else if (v instanceof List<?> list) {
                sb.append('[');
                for (int k = 0; k < list.size(); k++) {
                    if (k > 0) sb.append(',');
                    write(list.get(k), sb);
                }
                sb.append(']');
            } else quote(v.toString(), sb);
        }

        private static void quote(String str, StringBuilder sb) {
            sb.append('"');
            for (char c : str.toCharArray()) {
                switch (c) {
                    case '"' -> sb.append("\\\"");
                    case '\\' -> sb.append("\\\\");
                    case '\n' -> sb.append("\\n");
                    case '\r' -> sb.append("\\r");
                    case '\t' -> sb.append("\\t");
                    default -> sb.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
                }
            }
            sb.append('"');
        }
    }
}
