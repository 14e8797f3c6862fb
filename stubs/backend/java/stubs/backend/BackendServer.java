/*
 * Stand-in (not the real service): a small working replacement of the app's own backend (REST under
 * /api/v1), on loopback, over the seed data in stubs/backend/seed. Sign-in takes a code and issues
 * access + refresh tokens that the protected endpoints check; membership always answers unpaid
 * (a WeChat order is created but never paid; every promo code is refused). It also issues the developer token that the
 * Apple Music web API replacement (AppleMusicServer) accepts.
 *
 * Run: java stubs.backend.BackendServer [backendPort] [appleMusicPort] [accessTokenTtlSeconds]
 * (port 0 = any free port; prints the two base URLs).
 */
package stubs.backend;

import com.sun.net.httpserver.HttpServer;
import stubs.backend.Http.Fail;
import stubs.backend.Http.Req;
import stubs.backend.Http.Router;
import stubs.backend.Http.Status;
import stubs.backend.Store.M;

import java.io.File;
import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.backend.Store.m;

public final class BackendServer {
    /** Developer tokens issued here (token -> expiry millis); AppleMusicServer accepts only these. */
    static final Map<String, Long> DEVELOPER_TOKENS = new ConcurrentHashMap<>();
    static final int LIBRARY_ADDITION_LIMIT = 3;
    static final Set<String> PRODUCTS = Set.of("supporter_monthly", "supporter_yearly", "patron_yearly",
            "com.xiang.supporter.monthly", "com.xiang.supporter.yearly", "com.xiang.patron.monthly", "com.xiang.patron.yearly");   // the app's tier product ids (app.paywall.PaywallTiers)

    final Store db;
    final Router router = new Router();
    private final HttpServer server;
    private volatile long accessTtlSeconds;
    private final Map<String, String[]> accessTokens = new ConcurrentHashMap<>();   // token -> {user, expiryMillis}
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();    // token -> user

    private BackendServer(int port, long accessTtlSeconds, File seedDir) throws IOException {
        this.accessTtlSeconds = accessTtlSeconds;
        this.db = new Store(seedDir);
        router.before = this::authenticate;
        routes();
        CatalogRoutes.register(router, db);
        SocialRoutes.register(router, db);
        server = Http.serve(port, router);
    }

    /** Starts on loopback (port 0 = any free port) with access tokens valid for the given seconds. */
    public static BackendServer start(int port, long accessTtlSeconds) throws IOException {
        return new BackendServer(port, accessTtlSeconds, seedDir());
    }

    public static BackendServer start(int port) throws IOException { return start(port, 3600); }

    public int port() { return server.getAddress().getPort(); }
    /** Base URL for the app's Retrofit (paths are absolute /api/v1/...). */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public void stop() { server.stop(0); }
    /** Lifetime of access tokens issued from now on. */
    public void setAccessTokenTtlSeconds(long s) { accessTtlSeconds = s; }
    /** Number of analytics events received so far. */
    public synchronized int analyticsEventCount() { return db.analytics.size(); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int applePort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        long ttl = args.length > 2 ? Long.parseLong(args[2]) : 3600;
        BackendServer b = start(port, ttl);
        AppleMusicServer a = AppleMusicServer.start(applePort);
        System.out.println("backend stand-in:     " + b.baseUrl());
        System.out.println("Apple Music stand-in: " + a.baseUrl());
    }

    static File seedDir() {
        String p = System.getProperty("stubs.seedDir");
        if (p != null) return new File(p);
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File s = new File(d, "stubs/backend/seed");
            if (s.isDirectory()) return s;
        }
        throw new IllegalStateException("stubs/backend/seed not found (set -Dstubs.seedDir)");
    }

    // ---------- auth ----------

    private void authenticate(Req r, boolean open) {
        String h = r.path.startsWith("/api/v1/auth/") && open ? null : r.header("Authorization");   // sign-in ignores old tokens
        if (h != null && h.startsWith("Bearer ")) {
            String[] t = accessTokens.get(h.substring(7).trim());
            if (t == null || Long.parseLong(t[1]) < System.currentTimeMillis() || !db.users.containsKey(t[0]))
                throw new Fail(401, "token invalid or expired");
            r.user = t[0];
        }
        if (!open && r.user == null) throw new Fail(401, "not authenticated");
    }

    private M issueTokens(String user) {
        String access = "at-" + UUID.randomUUID(), refresh = "rt-" + UUID.randomUUID();
        accessTokens.put(access, new String[]{user, String.valueOf(System.currentTimeMillis() + accessTtlSeconds * 1000)});
        refreshTokens.put(refresh, user);
        return m("access_token", access, "refresh_token", refresh, "expires_in", accessTtlSeconds, "token_type", "bearer");
    }

    /** Signs in the user whose external id (Apple subject / WeChat openid) the code names, creating one if new. */
    private M signIn(String idField, String externalId, Map<String, Object> extra) {
        M user = Store.find(db.users.values(), idField, externalId);
        boolean created = user == null;
        if (created) {
            user = m("id", db.nextId("usr"), idField, externalId, "handle", null, "display_name", extra.get("full_name"),
                    "email", extra.get("email"), "preferred_language", "zh", "metadata_language", "zh", "is_admin", false,
                    "city_id", null, "region_scope", null, "created_at", Store.now());
            db.users.put(user.s("id"), user);
        }
        return issueTokens(user.s("id")).with("user", userDto(user), "is_new_user", created);
    }

    M userDto(M u) {
        List<Object> followed = new ArrayList<>();
        for (Object id : u.l("followed_city_ids")) { M c = db.city(id); if (c != null) followed.add(c); }
        return u.pick("id", "apple_user_id", "phone_number", "phone_verified_at", "wechat_openid", "wechat_unionid", "email",
                "display_name", "avatar_url", "handle", "preferred_language", "metadata_language", "is_admin", "city_id", "region_scope")
                .with("city", db.city(u.get("city_id")), "followed_cities", followed);
    }

    private M me(Req r) { return db.users.get(r.user); }

    static boolean validHandle(String h) { return h != null && h.matches("[a-z0-9_]{3,20}"); }

    // ---------- routes: auth, user, subscription, misc ----------

    private void routes() {
        router.open("POST", "/api/v1/auth/apple", r -> {
            Map<String, Object> b = r.body();
            r.need(b, "authorization_code");
            // The identity token string itself becomes the Apple subject, unlike Apple's identity
            // token, which is a signed JWT whose sub claim holds the user id. The authorization
            // code only has to be present and is not exchanged with Apple.
            return signIn("apple_user_id", r.need(b, "identity_token"), b);
        });
        router.open("POST", "/api/v1/auth/wechat", r -> {
            Map<String, Object> b = r.body();
            // The WeChat code is exchanged for the openid; here the code names the openid ("wx-bob" -> bob).
            return signIn("wechat_openid", r.need(b, "code"), b);
        });
        router.open("POST", "/api/v1/auth/refresh", r -> {
            String token = r.need(r.body(), "refresh_token");
            String user = refreshTokens.remove(token);
            if (user == null || !db.users.containsKey(user)) throw new Fail(401, "refresh token invalid");
            return issueTokens(user);
        });
        router.on("POST", "/api/v1/auth/logout", r -> {
            accessTokens.values().removeIf(t -> t[0].equals(r.user));
            refreshTokens.values().removeIf(u -> u.equals(r.user));
            return new Status(204, null);
        });

        router.open("GET", "/api/v1/feature-flags", r ->
                m("iap_enabled", true, "paywall_test_mode", false, "minimum_app_version", null, "app_store_url", null));
        // The latest version is 1 (older than any build) unless -Dxiang.backend.latestVersionCode names a newer one,
        // whose APK this server serves (below) with its size and SHA-256.
        router.open("GET", "/api/v1/app/version", r -> {
            String newer = System.getProperty("xiang.backend.latestVersionCode");
            M flavor = newer == null ? m("latestVersionCode", 1, "latestVersionName", "1.0", "apkUrl", null, "apkSha256", null, "apkSizeBytes", null,
                    "releaseNotes", m("zh", "当前为最新版本", "en", "You are up to date"))
                    : m("latestVersionCode", Integer.parseInt(newer), "latestVersionName", newer, "apkUrl", "http://" + r.header("Host") + "/downloads/xiang-" + newer + ".apk",
                    "apkSha256", sha256(apk(newer)), "apkSizeBytes", apk(newer).length, "releaseNotes", m("zh", "新版本 " + newer, "en", "Version " + newer));
            return m("google", flavor, "china", flavor);
        });
        router.open("GET", "/downloads/xiang-{code}.apk", r -> {
            if (!r.var("code").equals(System.getProperty("xiang.backend.latestVersionCode"))) throw new Fail(404, "no such version");
            return apk(r.var("code"));
        });
        router.open("GET", "/api/v1/music/developer-token", r -> {
            // Apple Music developer tokens are ES256-signed JWTs. This one is an opaque "dev-" id
            // that has a 12-hour expiry and is recorded in DEVELOPER_TOKENS.
            String token = "dev-" + UUID.randomUUID();
            long exp = System.currentTimeMillis() + 12 * 3600_000L;
            DEVELOPER_TOKENS.put(token, exp);
            return m("token", token, "expires_at", Instant.ofEpochMilli(exp).toString());
        });
        router.open("POST", "/api/v1/analytics/events", r -> {
            Map<String, Object> b = r.body();
            r.need(b, "session_id");
            if (!(b.get("events") instanceof List<?> evs)) throw new Fail(422, "events is required");
            for (Object e : evs) db.analytics.add(((M) Store.norm(e)).with("session_id", b.get("session_id"), "user_id", r.user));
            return m("accepted", evs.size());
        });
        router.open("GET", "/api/v1/analytics/count", r -> m("count", db.analytics.size()));

        router.on("GET", "/api/v1/user/profile", r -> userDto(me(r)));
        router.on("PATCH", "/api/v1/user/profile", r -> {
            Map<String, Object> b = r.body();
            M u = me(r);
            for (String k : new String[]{"display_name", "metadata_language", "preferred_language", "region_scope"})
                if (b.get(k) != null) u.put(k, b.get(k));
            if (b.get("city_id") != null) {
                Object id = Store.norm(b.get("city_id"));
                if (db.city(id) == null) throw new Fail(422, "unknown city");
                u.put("city_id", id);
            }
            if (b.get("followed_city_ids") instanceof List<?> ids) u.put("followed_city_ids", Store.norm(ids));
            return userDto(u);
        });
        router.on("GET", "/api/v1/user/handle/check", r -> {
            String h = r.q("handle", "").toLowerCase();
            if (!validHandle(h)) return m("available", false, "reason", "invalid");
            M owner = Store.find(db.users.values(), "handle", h);
            boolean free = owner == null || owner.s("id").equals(r.user);
            return m("available", free, "reason", free ? null : "taken");
        });
        router.on("POST", "/api/v1/user/handle", r -> {
            String h = r.need(r.body(), "handle").toLowerCase();
            if (!validHandle(h)) throw new Fail(422, "invalid handle");
            M owner = Store.find(db.users.values(), "handle", h);
            if (owner != null && !owner.s("id").equals(r.user)) throw new Fail(409, "handle taken");
            return userDto(me(r).with("handle", h));
        });
        router.on("POST", "/api/v1/user/avatar", r -> {
            if (r.raw.length == 0) throw new Fail(422, "image part is required");
            return userDto(me(r).with("avatar_url", "https://media.example/avatars/" + db.nextId(r.user) + ".jpg", "avatar_bytes", r.raw.length));
        });
        router.on("DELETE", "/api/v1/user/avatar", r -> userDto(me(r).with("avatar_url", null)));
        router.on("DELETE", "/api/v1/user/account", r -> {
            String u = r.user;
            db.users.remove(u);
            db.follows.removeIf(f -> f.startsWith(u + ">") || f.endsWith(">" + u));
            db.favorites.removeIf(f -> u.equals(f.s("user")));
            db.activities.removeIf(a -> u.equals(a.s("owner")));
            db.attendance.keySet().removeIf(k -> k.startsWith(u + "|"));
            accessTokens.values().removeIf(t -> t[0].equals(u));
            refreshTokens.values().removeIf(x -> x.equals(u));
            return new Status(204, null);
        });
        router.on("POST", "/api/v1/user/device-token", r -> {
            Map<String, Object> b = r.body();
            r.need(b, "platform");
            db.deviceTokens.removeIf(d -> r.user.equals(d.s("user")) && String.valueOf(b.get("platform")).equals(d.s("platform")));
            db.deviceTokens.add(((M) Store.norm(b)).with("user", r.user, "registered_at", Store.now()));
            return new Status(204, null);
        });
        router.on("POST", "/api/v1/feedback", r -> {
            db.feedback.add(m("user", r.user, "content", r.need(r.body(), "content"), "at", Store.now()));
            return m("status", "received");
        });
        router.on("GET", "/api/v1/user/listening-stats", r -> {
            List<Object> rows = new ArrayList<>();
            long total = 0;
            for (M l : db.listening) {
                if (!r.user.equals(l.s("user"))) continue;
                M c = db.composer(l.s("composer_mbid"));
                total += l.i("total_seconds", 0);
                rows.add(l.pick("composer_mbid", "total_seconds", "track_count").with("composer_name_en", c == null ? null : c.get("name_en"),
                        "composer_name_zh", c == null ? null : c.get("name_zh_display"), "profile_image_url", c == null ? null : c.get("profile_image_url")));
            }
            return m("composers", rows, "total_seconds", total);
        });

        // Membership: always unpaid here.
        router.on("GET", "/api/v1/subscription/status", r ->
                m("tier", "free", "status", "none", "expires_at", null, "will_renew", false, "source_platform", null));
        router.on("POST", "/api/v1/subscription/wechat/create-order", r -> {
            String product = r.need(r.body(), "product_id");
            if (!PRODUCTS.contains(product)) throw new Fail(422, "unknown product");
            String prepay = "wx" + UUID.randomUUID().toString().replace("-", "");
            db.orders.add(m("user", r.user, "product_id", product, "prepay_id", prepay, "status", "NOTPAY", "created_at", Store.now()));
            // The sign is only the hex hashCode of the prepay id joined with the user id. In
            // WeChat Pay, the app-pay sign is a signature computed over the payment fields.
            return m("app_id", "wx-stub-app", "partner_id", "stub-partner", "prepay_id", prepay, "package_value", "Sign=WXPay",
                    "nonce_str", UUID.randomUUID().toString().substring(0, 16), "timestamp", String.valueOf(Instant.now().getEpochSecond()),
                    "sign", Integer.toHexString((prepay + r.user).hashCode()));
        });
        // A code can grant membership (the answer's tier and effects), so this stand-in knows no code and refuses each.
        router.on("POST", "/api/v1/subscription/redeem-code", r -> {
            r.need(r.body(), "code");
            return m("success", false, "message", "invalid or expired code", "tier", "free", "status", "none", "expires_at", null,
                    "effects_applied", List.of(), "newly_awarded_badges", List.of());
        });
        router.on("GET", "/api/v1/subscription/library-addition-usage", r -> usage(r.user));
        router.on("POST", "/api/v1/subscription/library-addition-usage/increment", r -> {
            Map<String, Object> b = r.body();
            String key = b.containsKey("work_mbid") ? r.need(b, "work_mbid") + "|" + r.need(b, "apple_music_track_id") : r.need(b, "workMbid") + "|" + r.need(b, "appleMusicTrackId");   // the app sends snake_case
            Set<String> used = db.libraryAdditions.computeIfAbsent(r.user, k -> new java.util.LinkedHashSet<>());
            if (!used.contains(key) && used.size() >= LIBRARY_ADDITION_LIMIT) throw new Fail(403, "library addition quota exhausted");
            used.add(key);
            return usage(r.user);
        });
    }

    /** The served APK of a version: a placeholder (no app is built here), the same bytes each time. */
    private static byte[] apk(String code) {
        return ("xiang-cn " + code + " placeholder apk").getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private static String sha256(byte[] bytes) throws java.security.NoSuchAlgorithmException {
        return java.util.HexFormat.of().formatHex(java.security.MessageDigest.getInstance("SHA-256").digest(bytes));
    }

    private M usage(String user) {
        int used = db.libraryAdditions.getOrDefault(user, Set.of()).size();
        return m("used", used, "limit", LIBRARY_ADDITION_LIMIT,
                "period_resets_at", db.today.withDayOfMonth(1).plusMonths(1) + "T00:00:00+08:00");
    }
}
