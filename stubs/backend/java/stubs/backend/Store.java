/*
 * Stand-in (not the real service): the in-memory data of the loopback replacement of the app's
 * backend. Loads the seed files of stubs/backend/seed (dates given as day offsets from today) and
 * keeps everything clients post (follows, likes, favourites, attendance, reports, ...).
 */
package stubs.backend;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    /** A JSON object: an ordered map with typed getters. */
    static final class M extends LinkedHashMap<String, Object> {
        String s(String k) { return Http.str(get(k)); }
        int i(String k, int def) { Object v = get(k); return v instanceof Number ? ((Number) v).intValue() : def; }
        boolean b(String k) { return Boolean.TRUE.equals(get(k)); }
        @SuppressWarnings("unchecked") List<Object> l(String k) { Object v = get(k); return v instanceof List ? (List<Object>) v : new ArrayList<>(); }
        M with(Object... kv) { for (int j = 0; j < kv.length; j += 2) put((String) kv[j], kv[j + 1]); return this; }
        /** A new object with only the given keys of this one (absent keys give null). */
        M pick(String... keys) { M m = new M(); for (String k : keys) m.put(k, get(k)); return m; }
    }

    static M m(Object... kv) { return new M().with(kv); }

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    final LocalDate today = LocalDate.now(ZONE);

    final List<M> composers, works, performers, recordings, podcasts, chronicles, cities, venues, events, badgeDefs;
    final Map<String, M> users = new LinkedHashMap<>();
    final Set<String> follows = new HashSet<>(), blocks = new HashSet<>();      // "follower>followee", "blocker>blocked"
    final Map<String, M> followedAt = new HashMap<>();
    final Map<String, M> attendance = new LinkedHashMap<>();                     // "user|event" -> attendance
    final Set<String> hidden = new LinkedHashSet<>();                             // "user|event" hidden from the calendar
    final List<M> favorites = new ArrayList<>();                                  // {user, kind, id, created_at, ...}
    final List<M> activities = new ArrayList<>();                                 // feed entries + owner, likes
    final Map<String, List<M>> earned = new HashMap<>();                           // user -> badges
    final Map<String, List<Object>> pinned = new HashMap<>();
    final List<M> listening;
    final List<M> reports = new ArrayList<>(), feedback = new ArrayList<>(), deviceTokens = new ArrayList<>(),
            analytics = new ArrayList<>(), orders = new ArrayList<>();
    final Map<String, Set<String>> libraryAdditions = new HashMap<>();            // user -> "work|track"
    final Map<String, String> seenBadgeState = new HashMap<>();                    // user -> last seen social stamp
    private int seq = 1;

    Store(File seedDir) throws IOException {
        M cat = load(seedDir, "catalog.json"), ev = load(seedDir, "events.json"), us = load(seedDir, "users.json");
        composers = list(cat, "composers"); works = list(cat, "works"); performers = list(cat, "performers");
        recordings = list(cat, "recordings"); podcasts = list(cat, "podcasts"); chronicles = list(cat, "chronicles");
        cities = list(ev, "cities"); venues = list(ev, "venues"); events = list(ev, "events");
        badgeDefs = list(us, "badges"); listening = list(us, "listening");
        for (M r : recordings) if (r.containsKey("release_day_offset")) r.put("release_date", day(r.i("release_day_offset", 0)).toString());
        for (M c : chronicles) if (c.containsKey("day_offset")) { LocalDate d = day(c.i("day_offset", 0)); c.with("month", String.valueOf(d.getMonthValue()), "day", (long) d.getDayOfMonth()); }
        String stamp = now();
        for (M e : events) {
            e.put("event_date", day(e.i("dayOffset", 0)) + "T" + e.s("time") + ":00+08:00");
            e.putIfAbsent("created_at", stamp);
        }
        for (M u : list(us, "users")) { u.putIfAbsent("created_at", stamp); users.put(u.s("id"), u); }
        for (Object f : us.l("follows")) { List<?> p = (List<?>) f; follow(String.valueOf(p.get(0)), String.valueOf(p.get(1))); }
        for (M a : list(us, "attendances"))
            attendance.put(a.s("user") + "|" + a.s("event_id"), a.with("created_at", stamp, "rated_at", a.get("star_rating") == null ? null : stamp,
                    "event_date", event(a.s("event_id")).get("event_date")));
        for (M f : list(us, "favorites")) favorites.add(f.with("created_at", stamp, "fav_id", nextId("fav")));
        for (M a : attendance.values())
            addActivity(a.s("user"), "event", activityFields(a));
    }

    static M load(File dir, String name) throws IOException {
        return (M) norm(Http.JSON.fromJson(Files.readString(new File(dir, name).toPath())));
    }

    /** Maps to M, integral doubles to Long (Moshi reads every number as Double). */
    static Object norm(Object o) {
        if (o instanceof Map) { M m = new M(); ((Map<?, ?>) o).forEach((k, v) -> m.put((String) k, norm(v))); return m; }
        if (o instanceof List) { List<Object> l = new ArrayList<>(); for (Object v : (List<?>) o) l.add(norm(v)); return l; }
        if (o instanceof Double d && d == Math.rint(d) && !d.isInfinite() && Math.abs(d) < 1e15) return d.longValue();
        return o;
    }

    private static List<M> list(M root, String k) {
        List<M> out = new ArrayList<>();
        for (Object o : root.l(k)) out.add((M) o);
        return out;
    }

    LocalDate day(int offset) { return today.plusDays(offset); }
    static String now() { return Instant.now().toString(); }
    synchronized String nextId(String prefix) { return prefix + "-" + (seq++); }

    static M find(Collection<M> in, String key, Object value) {
        if (value == null) return null;
        for (M m : in) if (String.valueOf(value).equals(m.s(key))) return m;
        return null;
    }
    @SuppressWarnings("unchecked") static List<M> castList(List<Object> l) { return (List<M>) (List<?>) l; }
    static M need(Collection<M> in, String key, Object value, String what) {
        M m = find(in, key, value);
        if (m == null) throw new Http.Fail(404, what + " not found");
        return m;
    }

    M userByHandle(String handle) {
        for (M u : users.values()) if (handle != null && handle.equalsIgnoreCase(u.s("handle"))) return u;
        throw new Http.Fail(404, "user not found");
    }

    void follow(String a, String b) {
        if (follows.add(a + ">" + b)) followedAt.put(a + ">" + b, m("at", now()));
    }

    List<String> followersOf(String u) { List<String> l = new ArrayList<>(); for (String f : follows) if (f.endsWith(">" + u)) l.add(f.substring(0, f.indexOf('>'))); return l; }
    List<String> followingOf(String u) { List<String> l = new ArrayList<>(); for (String f : follows) if (f.startsWith(u + ">")) l.add(f.substring(f.indexOf('>') + 1)); return l; }
    boolean blocked(String a, String b) { return blocks.contains(a + ">" + b) || blocks.contains(b + ">" + a); }

    M composer(String mbid) { return find(composers, "mbid", mbid); }
    M work(String mbid) { return find(works, "mbid", mbid); }
    M performer(String mbid) { return find(performers, "mbid", mbid); }
    M event(String id) { return need(events, "id", id, "event"); }
    M venue(Object id) { return find(venues, "id", id); }
    M city(Object id) { return find(cities, "id", id); }
    M cityOfEvent(M e) { M v = venue(e.get("venue_id")); return v == null ? null : city(v.get("city_id")); }

    /** The feed-entry fields describing an attendance (event, venue, city, rating). */
    M activityFields(M a) {
        M e = event(a.s("event_id")), v = venue(e.get("venue_id")), c = cityOfEvent(e);
        return m("event_id", e.s("id"), "event_title", e.s("title_zh"), "event_title_en", e.s("title_en"), "event_date", e.s("event_date"),
                "venue_name", v == null ? null : v.s("name_zh"), "venue_name_en", v == null ? null : v.s("name_en"),
                "city_name", c == null ? null : c.s("name_zh"), "city_name_en", c == null ? null : c.s("name_en"),
                "star_rating", a.get("star_rating"), "comment", a.get("comment"),
                "activity_visibility", Boolean.FALSE.equals(a.get("is_public")) ? "private" : "public",
                "comment_visibility", Boolean.FALSE.equals(a.get("is_public")) ? "private" : "public");
    }

    /** Records a feed entry owned by the user; returns it. */
    M addActivity(String user, String type, M fields) {
        M a = m("activity_id", nextId("act"), "entry_type", type, "timestamp", now(), "owner", user, "likes", new ArrayList<Object>());
        a.putAll(fields);
        a.putIfAbsent("activity_visibility", "public");
        activities.add(0, a);
        return a;
    }

    M activity(String id) { return need(activities, "activity_id", id, "activity"); }

    M actor(String userId) {
        M u = users.get(userId);
        return u == null ? m("user_id", userId) : m("user_id", userId, "handle", u.get("handle"), "display_name", u.get("display_name"), "avatar_url", u.get("avatar_url"));
    }
}
