/*
 * Stand-in (not the real service): the small routing and JSON plumbing shared by the loopback
 * replacement of the app's backend (BackendServer) and of the Apple Music web API (AppleMusicServer).
 * JDK HttpServer + Moshi; bodies are generic maps/lists.
 */
package stubs.backend;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {
    private Http() {}

    static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class).serializeNulls();

    /** An answer other than 200: status code and an {"detail": ...} body. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String detail) { super(detail); this.code = code; }
    }

    /** A handler's answer with an explicit status (e.g. 201, 204). */
    static final class Status {
        final int code; final Object body;
        Status(int code, Object body) { this.code = code; this.body = body; }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    static final class Req {
        final HttpExchange ex;
        final String method, path;
        final Map<String, String> vars = new LinkedHashMap<>();
        final Map<String, List<String>> query = new LinkedHashMap<>();
        byte[] raw;
        /** Set by the owning server's auth check. */
        String user;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getPath();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = dec(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : dec(kv.substring(i + 1));
                query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
            raw = ex.getRequestBody().readAllBytes();
        }

        String var(String k) { return vars.get(k); }
        String q(String k) { List<String> l = query.get(k); return l == null || l.isEmpty() ? null : l.get(0); }
        String q(String k, String def) { String v = q(k); return v == null || v.isEmpty() ? def : v; }
        int qi(String k, int def) {
            String v = q(k);
            try { return v == null || v.isEmpty() ? def : Integer.parseInt(v); }
            catch (NumberFormatException e) { throw new Fail(422, "bad integer for " + k); }
        }
        String header(String k) { return ex.getRequestHeaders().getFirst(k); }

        @SuppressWarnings("unchecked")
        Map<String, Object> body() {
            try {
                Object o = raw.length == 0 ? null : JSON.fromJson(new String(raw, StandardCharsets.UTF_8));
                if (o instanceof Map) return (Map<String, Object>) o;
            } catch (IOException | RuntimeException e) { /* falls through */ }
            throw new Fail(422, "JSON object body expected");
        }
        /** A required non-blank string field of the JSON body. */
        String need(Map<String, Object> b, String k) {
            Object v = b.get(k);
            if (!(v instanceof String) || ((String) v).isBlank()) throw new Fail(422, k + " is required");
            return (String) v;
        }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    /** Routes "METHOD /path/{var}/..." patterns to handlers; a before-hook may reject (auth). */
    static final class Router implements HttpHandler {
        private record Route(String method, Pattern pattern, List<String> names, Handler h, boolean open) {}
        private final List<Route> routes = new ArrayList<>();
        /** Runs before each handler: open = the route needs no signed-in caller. */
        interface Before { void check(Req r, boolean open); }
        Before before = (r, open) -> {};

        /** A route that needs a signed-in caller. */
        Router on(String method, String pattern, Handler h) { return add(method, pattern, h, false); }
        /** A route anyone may call (a token, if sent, is still checked). */
        Router open(String method, String pattern, Handler h) { return add(method, pattern, h, true); }

        private Router add(String method, String pattern, Handler h, boolean open) {
            List<String> names = new ArrayList<>();
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(pattern);
            StringBuilder re = new StringBuilder();
            int last = 0;
            while (m.find()) {
                re.append(Pattern.quote(pattern.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            re.append(Pattern.quote(pattern.substring(last))).append("/?");
            routes.add(new Route(method, Pattern.compile(re.toString()), names, h, open));
            return this;
        }

        @Override public void handle(HttpExchange ex) throws IOException {
            int code = 200;
            Object out;
            try {
                Req r = new Req(ex);
                Route hit = null;
                boolean pathKnown = false;
                List<Route> ordered = new ArrayList<>(routes);   // literal paths before ones with {vars}
                ordered.sort((a, b) -> Boolean.compare(!a.names.isEmpty(), !b.names.isEmpty()));
                for (Route rt : ordered) {
                    Matcher m = rt.pattern.matcher(r.path);
                    if (!m.matches()) continue;
                    pathKnown = true;
                    if (!rt.method.equals(r.method)) continue;
                    for (int i = 0; i < rt.names.size(); i++) r.vars.put(rt.names.get(i), dec(m.group(i + 1)));
                    hit = rt;
                    break;
                }
                if (hit == null) throw new Fail(pathKnown ? 405 : 404, "no route " + r.method + " " + r.path);
                before.check(r, hit.open);
                synchronized (this) { out = hit.h.handle(r); }
                if (out instanceof Status) { code = ((Status) out).code; out = ((Status) out).body; }
            } catch (Fail f) {
                code = f.code;
                out = map("detail", f.getMessage(), "error_id", null);
            } catch (Exception e) {
                code = 500;
                out = map("detail", String.valueOf(e), "error_id", null);
            }
            // A byte[] answer is a file (an APK), sent as it is.
            byte[] bytes = out instanceof byte[] file ? file : out == null ? new byte[0] : JSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "application/vnd.android.package-archive" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(code, code == 204 || bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0 && code != 204) try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
            ex.close();
        }
    }

    /** Starts a server for the router on loopback; port 0 = any free port. */
    static HttpServer serve(int port, Router router) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", router);
        s.start();
        return s;
    }

    /** An ordered map from alternating keys and values. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static <T> List<T> page(List<T> all, int offset, int limit) {
        int from = Math.max(0, Math.min(offset, all.size()));
        int to = limit < 0 ? all.size() : Math.min(all.size(), from + limit);
        return new ArrayList<>(all.subList(from, to));
    }

    static String str(Object o) { return o == null ? null : String.valueOf(o); }

    /** True when any of the given fields of m contains the needle (case-insensitive). */
    static boolean matches(Map<String, Object> m, String needle, String... fields) {
        if (needle == null || needle.isBlank()) return true;
        String n = needle.toLowerCase();
        for (String f : fields) { Object v = m.get(f); if (v != null && v.toString().toLowerCase().contains(n)) return true; }
        return false;
    }
}
