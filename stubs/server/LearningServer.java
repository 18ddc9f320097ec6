// Stand-in for the learning server (the maker's backend, which can't be had): a small working replacement
// for the app's REST calls, keeping what it is sent in memory and answering from that and data.json.
// Run: java stubs/server/LearningServer.java <port> <path to data.json>

import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

@SuppressWarnings("unchecked")
public class LearningServer {
    static final long DAY_MS = 86_400_000L;

    static Path dataFile;
    static final Map<String, Object> state = new LinkedHashMap<>();
    static final List<Object> registrations = kept("registrations", new ArrayList<>());
    static final List<Object> accessRequests = kept("accessRequests", new ArrayList<>());
    static final List<Object> resetRequests = kept("resetRequests", new ArrayList<>());
    static final List<Object> history = kept("history", new ArrayList<>());
    static final List<Object> results = kept("results", new ArrayList<>());
    static final Map<String, List<Object>> chat = kept("chat", new LinkedHashMap<>());

    static <T> T kept(String name, T collection) {
        state.put(name, collection);
        return collection;
    }

    public static void main(String[] args) throws IOException {
        dataFile = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", ex -> {
            try {
                route(ex);
            } catch (Exception e) {
                e.printStackTrace();
                reply(ex, 400);
            } finally {
                ex.close();
            }
        });
        server.setExecutor(Executors.newSingleThreadExecutor());
        server.start();
        System.out.println("LearningServer listening on " + args[0]);
    }

    /** Turns each "files/..." path of the data file into this server's URL for it. */
    static Object withFileUrls(Object value, String base) {
        if (value instanceof String s && s.startsWith("files/")) return base + s;
        if (value instanceof List<?> l) ((List<Object>) l).replaceAll(o -> withFileUrls(o, base));
        if (value instanceof Map<?, ?> m) ((Map<String, Object>) m).replaceAll((k, v) -> withFileUrls(v, base));
        return value;
    }

    static void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<?, ?> data = (Map<?, ?>) Json.parse(Files.readString(dataFile));
        boolean get = ex.getRequestMethod().equals("GET"), post = ex.getRequestMethod().equals("POST");
        String chatId = path.startsWith("/chat/") ? path.substring(6) : "";
        String name = get && path.startsWith("/files/") ? path.substring(7) : "";
        Path file = dataFile.resolveSibling("files").resolve(name);

        if (get && path.equals("/trainings")) {
            long now = System.currentTimeMillis();
            for (Object o : list(data.get("trainings"))) {
                Map<String, Object> t = (Map<String, Object>) o;
                if (t.get("openDays") instanceof Double d) t.put("openUntil", now + (long) (d * DAY_MS));
                if (t.get("startDaysAgo") instanceof Double d) t.put("startDate", now - (long) (d * DAY_MS));
            }
            send(ex, 200, withFileUrls(list(data.get("trainings")), "http://" + ex.getRequestHeaders().getFirst("Host") + "/"));
        } else if (get && !name.isEmpty() && !name.contains("..") && Files.isRegularFile(file)) {
            byte[] bytes = Files.readAllBytes(file);
            ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream");
            send(ex, 200, bytes);
        } else if (post && path.matches("/register|/requestAccount|/resetPassword")) {
            Map<String, String> form = form(ex);
            String email = form.getOrDefault("email", "");
            boolean user = hasEmail(list(data.get("users")), email) || hasEmail(registrations, email);
            if (!email.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")) reply(ex, 402);
            else if (path.equals("/resetPassword")) reply(ex, user ? keep(resetRequests, form) : 404);
            else if (user) reply(ex, 403);
            else if (path.equals("/requestAccount") && hasEmail(accessRequests, email)) reply(ex, 435);
            else if (list(data.get("rejected")).stream().anyMatch(r -> email.equalsIgnoreCase(String.valueOf(r)))) reply(ex, 436);
            else reply(ex, keep(path.equals("/register") ? registrations : accessRequests, form));
        } else if (post && path.equals("/history")) {
            history.addAll(list(Json.parse(body(ex))));
            reply(ex, 0);
        } else if (post && path.equals("/results")) {
            reply(ex, keep(results, Json.parse(body(ex))));
        } else if (get && !chatId.isEmpty()) {
            send(ex, 200, chat.getOrDefault(chatId, List.of()));
        } else if (post && !chatId.isEmpty()) {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("sender", sender(ex, data));
            message.put("text", form(ex).getOrDefault("text", ""));
            message.put("time", System.currentTimeMillis());
            reply(ex, keep(chat.computeIfAbsent(chatId, k -> new ArrayList<>()), message));
        } else if (get && path.equals("/state")) {
            send(ex, 200, state);
        } else {
            reply(ex, 404);
        }
    }

    static int keep(List<Object> target, Object item) {
        target.add(item);
        return 0;
    }

    static boolean hasEmail(List<?> entries, String email) {
        return entries.stream().anyMatch(e -> e instanceof Map<?, ?> m && email.equalsIgnoreCase(String.valueOf(m.get("email"))));
    }

    static String sender(HttpExchange ex, Map<?, ?> data) {
        String auth = Objects.toString(ex.getRequestHeaders().getFirst("Authorization"), "");
        try {
            if (auth.startsWith("Basic ")) return new String(Base64.getDecoder().decode(auth.substring(6).trim()), UTF_8).split(":", 2)[0];
        } catch (IllegalArgumentException ignored) {
        }
        for (Object u : list(data.get("users"))) {
            if (u instanceof Map<?, ?> m && auth.startsWith("Bearer ") && auth.substring(7).trim().equals(m.get("token"))) return String.valueOf(m.get("email"));
        }
        return "anonymous";
    }

    static List<?> list(Object o) {
        return o instanceof List<?> l ? l : new ArrayList<>();
    }

    static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), UTF_8);
    }

    static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body(ex).split("&")) {
            String[] parts = pair.split("=", 2);
            if (!pair.isEmpty()) form.put(URLDecoder.decode(parts[0], UTF_8), URLDecoder.decode(parts.length < 2 ? "" : parts[1], UTF_8));
        }
        return form;
    }

    static void reply(HttpExchange ex, int code) throws IOException {
        send(ex, code == 404 ? 404 : code == 400 || code == 402 ? 400 : 200, Map.of("resultCode", code));
    }

    /** Sends a byte[] as it is (type set before), anything else as JSON. */
    static void send(HttpExchange ex, int status, Object value) throws IOException {
        byte[] bytes = value instanceof byte[] b ? b : Json.write(value).getBytes(UTF_8);
        ex.getResponseHeaders().putIfAbsent("Content-Type", List.of("application/json; charset=utf-8"));
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}

class Json {
    final String s;
    int i;

    Json(String s) {
        this.s = s;
    }

    static Object parse(String text) {
        Json p = new Json(text);
        Object value = p.value();
        if (!text.substring(p.i).isBlank()) throw new IllegalArgumentException("JSON: trailing text");
        return value;
    }

    Object value() {
        if (next("\"")) return string();
        if (next("true")) return true;
        if (next("false")) return false;
        if (next("null")) return null;
        if (next("{")) {
            Map<String, Object> map = new LinkedHashMap<>();
            while (!next("}")) {
                if (!map.isEmpty()) expect(",");
                expect("\"");
                String key = string();
                expect(":");
                map.put(key, value());
            }
            return map;
        }
        if (next("[")) {
            List<Object> list = new ArrayList<>();
            while (!next("]")) {
                if (!list.isEmpty()) expect(",");
                list.add(value());
            }
            return list;
        }
        int start = i;
        while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
        return Double.parseDouble(s.substring(start, i));
    }

    String string() {
        StringBuilder sb = new StringBuilder();
        for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
            if (c == '\\') {
                c = s.charAt(i++);
                int escape = "nrtbf".indexOf(c);
                if (escape >= 0) c = "\n\r\t\b\f".charAt(escape);
                if (c == 'u') c = (char) Integer.parseInt(s.substring(i, i += 4), 16);
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /** Skips whitespace, then the text if it comes next. */
    boolean next(String text) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        boolean found = s.startsWith(text, i);
        if (found) i += text.length();
        return found;
    }

    void expect(String text) {
        if (!next(text)) throw new IllegalArgumentException("JSON: expected " + text);
    }

    static String write(Object v) {
        if (v instanceof Double d && d == Math.rint(d) && Math.abs(d) < 1e15) return String.valueOf(d.longValue());
        if (v == null || v instanceof Number || v instanceof Boolean) return String.valueOf(v);
        if (v instanceof List<?> list) return "[" + String.join(",", list.stream().map(Json::write).toList()) + "]";
        if (v instanceof Map<?, ?> map) return "{" + String.join(",", map.entrySet().stream().map(e -> write(e.getKey()) + ":" + write(e.getValue())).toList()) + "}";
        StringBuilder sb = new StringBuilder("\"");
        for (char c : v.toString().toCharArray()) {
            int escape = "\"\\\n\r\t".indexOf(c);
            sb.append(escape >= 0 ? "\\" + "\"\\nrt".charAt(escape) : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return sb.append('"').toString();
    }
}
