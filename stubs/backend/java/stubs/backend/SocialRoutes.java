/*
 * Stand-in (not the real service): social, favourites and badge endpoints of the app's backend
 * replacement — timelines and feeds with visibility, likes, comments, follows, blocks, public
 * profiles, a user's favourites and events, badges earned by rules over what the user has done.
 */
package stubs.backend;

import stubs.backend.Http.Fail;
import stubs.backend.Http.Req;
import stubs.backend.Http.Router;
import stubs.backend.Http.Status;
import stubs.backend.Store.M;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.backend.Http.page;
import static stubs.backend.Store.m;

/**
 * Serves in-memory social, favourite and badge routes over a shared Store, where follows and
 * blocks are kept as "a>b" strings. Timelines and feeds pass activities through visible(), which
 * admits the owner, rejects viewer pairs for which db.blocked holds, and otherwise allows public
 * activities or mutual ones between two users who follow each other. Each favourite carries a
 * fav_id that ties it to the activity created for it, so the constructor backfills ids and
 * activities for preloaded favourites, and removeFavorite deletes both. POST
 * /api/v1/user/badges/check awards each unearned badge whose rule count from progress() reaches
 * the definition's threshold, and posts a badge activity for it.
 */
final class SocialRoutes {
    private static final List<String> INTERNAL = List.of("owner", "likes", "attendance_key", "fav_id");
    private final Store db;
    private SocialRoutes(Store db) {
        this.db = db;
        for (M f : db.favorites) {
            f.putIfAbsent("fav_id", db.nextId("fav"));
            db.addActivity(f.s("user"), "fav_" + f.s("kind"), favoriteFields(f)).put("fav_id", f.s("fav_id"));
        }
    }

    static void register(Router r, Store db) { new SocialRoutes(db).routes(r); }

    // ---------- helpers ----------

    boolean visible(M a, String viewer) {
        String owner = a.s("owner");
        if (owner.equals(viewer)) return true;
        if (viewer != null && db.blocked(owner, viewer)) return false;
        String v = a.s("activity_visibility");
        return "public".equals(v) || ("mutual".equals(v) && viewer != null && db.follows.contains(viewer + ">" + owner) && db.follows.contains(owner + ">" + viewer));
    }

    M entry(M a, String viewer) {
        M out = new M();
        a.forEach((k, v) -> { if (!INTERNAL.contains(k)) out.put(k, v); });
        List<Object> likes = a.l("likes"), avatars = new ArrayList<>();
        boolean liked = false;
        for (Object l : likes) {
            String u = ((M) l).s("user");
            liked |= u.equals(viewer);
            M lu = db.users.get(u);
            if (avatars.size() < 3 && lu != null && lu.get("avatar_url") != null) avatars.add(db.actor(u));
        }
        return out.with("actor", db.actor(a.s("owner")), "is_visible_to_followers", !"private".equals(a.s("activity_visibility")),
                "like_count", likes.size(), "like_top_avatars", avatars, "viewer_liked", liked);
    }

    List<M> activitiesOf(String owner, String viewer) {
        List<M> out = new ArrayList<>();
        for (M a : db.activities) if (a.s("owner").equals(owner) && visible(a, viewer)) out.add(a);
        return out;
    }

    /** Cursor = offset of the next entry. */
    M feed(List<M> all, Req r) {
        int off = Integer.parseInt(r.q("cursor", "0")), lim = r.qi("limit", 20);
        List<Object> entries = new ArrayList<>();
        for (M a : page(all, off, lim)) entries.add(entry(a, r.user));
        return m("entries", entries, "next_cursor", off + entries.size() < all.size() ? String.valueOf(off + entries.size()) : null);
    }

    M ownActivity(Req r) {
        M a = db.activity(r.var("id"));
        if (!a.s("owner").equals(r.user)) throw new Fail(403, "not your activity");
        return a;
    }

    M card(M u, String viewer) {
        String id = u.s("id");
        return m("user_id", id, "handle", u.get("handle"), "display_name", u.get("display_name"), "avatar_url", u.get("avatar_url"),
                "follower_count", db.followersOf(id).size(), "following_count", db.followingOf(id).size(),
                "is_following", viewer != null && db.follows.contains(viewer + ">" + id),
                "is_followed_by", viewer != null && db.follows.contains(id + ">" + viewer), "is_self", id.equals(viewer));
    }

    M target(Req r) {
        M u = db.userByHandle(r.var("handle"));
        if (r.user != null && !u.s("id").equals(r.user) && db.blocks.contains(u.s("id") + ">" + r.user)) throw new Fail(404, "user not found");
        return u;
    }

    M followList(List<String> ids, String owner, boolean followers, Req r) {
        List<Object> l = new ArrayList<>();
        for (String id : ids) {
            M u = db.users.get(id);
            if (u == null || (r.user != null && db.blocked(id, r.user))) continue;
            M at = db.followedAt.get(followers ? id + ">" + owner : owner + ">" + id);
            l.add(m("user_id", id, "handle", u.get("handle"), "display_name", u.get("display_name"), "avatar_url", u.get("avatar_url"), "followed_at", at == null ? null : at.get("at")));
        }
        return m("entries", page(l, r.qi("offset", 0), r.qi("limit", 50)), "total_count", l.size());
    }

    M suggestion(M u, String viewer) {
        String id = u.s("id");
        List<Object> badges = new ArrayList<>();
        for (M b : db.earned.getOrDefault(id, List.of())) badges.add(b.get("badge_type"));
        return m("user_id", id, "handle", u.get("handle"), "display_name", u.get("display_name"), "avatar_url", u.get("avatar_url"),
                "follower_count", db.followersOf(id).size(), "activity_count", activitiesOf(id, viewer).size(), "badge_types", badges,
                "is_following", viewer != null && db.follows.contains(viewer + ">" + id));
    }

    // favourites

    M favoriteFields(M f) {
        String kind = f.s("kind"), id = f.s("id");
        if (kind.equals("work")) {
            M w = db.work(id), c = w == null ? db.composer(f.s("composer_id")) : db.composer(w.s("composer_mbid"));
            return m("canonical_work_mbid", w == null ? null : id, "work_name_zh", w != null ? w.get("title_zh") : f.get("work_name_zh"),
                    "work_name_en", w != null ? w.get("title_en") : f.get("work_name_en"), "work_title_abbr", w == null ? null : w.get("title_zh_abbr"),
                    "composer_name_zh", c != null ? c.get("name_zh_display") : f.get("composer_name_zh"),
                    "composer_name_en", c != null ? c.get("name_en") : f.get("composer_name_en"), "composer_id", c == null ? null : c.get("mbid"));
        }
        if (kind.equals("composer")) {
            M c = db.composer(id);
            return m("composer_id", id, "composer_name_zh", c != null ? c.get("name_zh_display") : f.get("composer_name_zh"),
                    "composer_name_en", c != null ? c.get("name_en") : f.get("composer_name_en"));
        }
        M p = db.performer(id);
        return m("performer_mbid", p == null ? null : id, "performer_name_zh", p != null ? p.get("name_zh_display") : f.get("performer_name_zh"),
                "performer_name_en", p != null ? p.get("name_en") : f.get("performer_name_en"), "performer_is_star", p != null && p.b("is_star"),
                "performer_is_composer", false);
    }

    M favoritesOf(String user) {
        List<Object> works = new ArrayList<>(), composers = new ArrayList<>(), performers = new ArrayList<>();
        for (M f : db.favorites) {
            if (!user.equals(f.s("user"))) continue;
            M x = favoriteFields(f);
            switch (f.s("kind")) {
                case "work" -> works.add(x.pick("canonical_work_mbid", "work_name_zh", "work_name_en", "composer_name_zh", "composer_name_en", "composer_id").with("created_at", f.get("created_at")));
                case "composer" -> {
                    M c = db.composer(f.s("id"));
                    composers.add(x.with("profile_image_url", c == null ? null : c.get("profile_image_url"), "created_at", f.get("created_at")));
                }
                default -> {
                    M p = db.performer(f.s("id"));
                    performers.add(m("id", f.get("fav_id"), "canonical_artist_mbid", x.get("performer_mbid"), "performer_name_zh", x.get("performer_name_zh"),
                            "performer_name_en", x.get("performer_name_en"), "apple_music_artist_id", f.get("apple_music_artist_id"), "created_at", f.get("created_at"),
                            "is_star", x.get("performer_is_star"), "profile_image_url", p == null ? null : p.get("profile_image_url")));
                }
            }
        }
        return m("works", works, "composers", composers, "performers", performers);
    }

    M addFavorite(Req r, String kind, String id, Map<String, Object> body) {
        for (M f : db.favorites)
            if (r.user.equals(f.s("user")) && kind.equals(f.s("kind")) && id.equals(f.s("id")))
                return m("activity_id", activityIdOf(f));
        M f = ((M) Store.norm(body)).with("user", r.user, "kind", kind, "id", id, "fav_id", db.nextId("fav"), "created_at", Store.now());
        db.favorites.add(f);
        M a = db.addActivity(r.user, "fav_" + kind, favoriteFields(f));
        a.put("fav_id", f.s("fav_id"));
        return new M().with("activity_id", a.get("activity_id"));
    }

    String activityIdOf(M f) {
        M a = Store.find(db.activities, "fav_id", f.s("fav_id"));
        return a == null ? null : a.s("activity_id");
    }

    Object removeFavorite(Req r, String kind, String idOrFavId) {
        M hit = null;
        for (M f : db.favorites)
            if (r.user.equals(f.s("user")) && (kind == null || kind.equals(f.s("kind"))) && (idOrFavId.equals(f.s("id")) || idOrFavId.equals(f.s("fav_id")))) hit = f;
        if (hit == null) throw new Fail(404, "favourite not found");
        db.favorites.remove(hit);
        String favId = hit.s("fav_id");
        db.activities.removeIf(a -> favId.equals(a.s("fav_id")));
        return new Status(204, null);
    }

    // badges

    int progress(String user, String rule) {
        int n = 0;
        switch (rule) {
            case "visited" -> { for (M a : db.attendance.values()) if (user.equals(a.s("user")) && Set.of("visited", "attended").contains(a.s("status"))) n++; }
            case "ratings" -> { for (M a : db.attendance.values()) if (user.equals(a.s("user")) && a.get("star_rating") != null) n++; }
            case "favorites" -> { for (M f : db.favorites) if (user.equals(f.s("user"))) n++; }
            case "following" -> n = db.followingOf(user).size();
            default -> { }
        }
        return n;
    }

    M badges(String user) {
        List<Object> l = new ArrayList<>();
        for (M b : db.earned.getOrDefault(user, List.of())) l.add(b);
        return m("badges", l, "pinned_medal_keys", db.pinned.getOrDefault(user, List.of()));
    }

    // ---------- routes ----------

    private void routes(Router rt) {
        rt.on("GET", "/api/v1/user/timeline", r -> {
            List<M> own = activitiesOf(r.user, r.user);
            db.seenBadgeState.put(r.user + "|likes", Store.now());
            List<Object> l = new ArrayList<>();
            for (M a : page(own, r.qi("offset", 0), r.qi("limit", 20))) l.add(entry(a, r.user));
            return m("entries", l, "total_count", own.size());
        });
        rt.on("GET", "/api/v1/user/me/following/feed", r -> {
            List<M> all = new ArrayList<>();
            List<String> following = db.followingOf(r.user);
            for (M a : db.activities) if (following.contains(a.s("owner")) && visible(a, r.user)) all.add(a);
            // Viewing the feed marks it seen; the badge check's one-entry probe does not.
            if (r.qi("limit", 20) > 1) db.seenBadgeState.put(r.user + "|following", Store.now());
            return feed(all, r);
        });
        rt.open("GET", "/api/v1/users/{handle}/timeline", r -> feed(activitiesOf(target(r).s("id"), r.user), r));
        rt.on("GET", "/api/v1/user/social/badge-state", r -> {
            String likesSeen = db.seenBadgeState.getOrDefault(r.user + "|likes", ""), followSeen = db.seenBadgeState.getOrDefault(r.user + "|following", "");
            boolean newLikes = false, newFollowing = false;
            List<String> following = db.followingOf(r.user);
            for (M a : db.activities) {
                if (a.s("owner").equals(r.user)) for (Object l : a.l("likes")) newLikes |= ((M) l).s("at").compareTo(likesSeen) > 0;
                if (following.contains(a.s("owner")) && visible(a, r.user)) newFollowing |= a.s("timestamp").compareTo(followSeen) > 0;
            }
            return m("has_new_likes", newLikes, "has_new_following_activity", newFollowing);
        });
        rt.on("POST", "/api/v1/activities/{id}/like", r -> {
            M a = db.activity(r.var("id"));
            if (!visible(a, r.user)) throw new Fail(404, "activity not found");
            List<Object> likes = a.l("likes");
            if (likes.stream().noneMatch(l -> ((M) l).s("user").equals(r.user))) likes.add(m("user", r.user, "at", Store.now()));
            return m("status", "liked");
        });
        rt.on("DELETE", "/api/v1/activities/{id}/like", r -> {
            db.activity(r.var("id")).l("likes").removeIf(l -> ((M) l).s("user").equals(r.user));
            return m("status", "unliked");
        });
        rt.open("GET", "/api/v1/activities/{id}/likers", r -> {
            M a = db.activity(r.var("id"));
            if (!visible(a, r.user)) throw new Fail(404, "activity not found");
            List<M> likers = new ArrayList<>();
            for (Object l : a.l("likes")) {
                M like = (M) l;
                likers.add(db.actor(like.s("user")).with("liked_at", like.get("at")));
            }
            int off = Integer.parseInt(r.q("cursor", "0"));
            List<M> pg = page(likers, off, r.qi("limit", 20));
            return m("likers", pg, "next_cursor", off + pg.size() < likers.size() ? String.valueOf(off + pg.size()) : null);
        });
        rt.on("PUT", "/api/v1/activities/{id}/comment", r -> {
            M a = ownActivity(r);
            Map<String, Object> b = r.body();
            String text = r.need(b, "text"), vis = Http.str(b.get("visibility"));
            a.with("comment", text, "comment_visibility", vis == null ? "public" : vis);
            M att = a.s("attendance_key") == null ? null : db.attendance.get(a.s("attendance_key"));
            if (att != null) att.put("comment", text);
            return entry(a, r.user);
        });
        rt.on("DELETE", "/api/v1/activities/{id}/comment", r -> {
            M a = ownActivity(r).with("comment", null, "comment_visibility", null);
            M att = a.s("attendance_key") == null ? null : db.attendance.get(a.s("attendance_key"));
            if (att != null) att.put("comment", null);
            return entry(a, r.user);
        });
        rt.on("PATCH", "/api/v1/activities/{id}/visibility", r -> {
            M a = ownActivity(r);
            Map<String, Object> b = r.body();
            String vis = b.get("visibility") != null ? Http.str(b.get("visibility"))
                    : b.get("is_visible_to_followers") != null ? (Boolean.TRUE.equals(b.get("is_visible_to_followers")) ? "public" : "private") : null;
            if (vis == null || !List.of("public", "mutual", "private").contains(vis)) throw new Fail(422, "visibility must be public, mutual or private");
            return entry(a.with("activity_visibility", vis), r.user);
        });
        rt.on("DELETE", "/api/v1/activities/{id}", r -> {
            db.activities.remove(ownActivity(r));
            return new Status(204, null);
        });

        rt.open("GET", "/api/v1/users/search", r -> {
            String q = r.q("q", "");
            List<Object> l = new ArrayList<>();
            for (M u : db.users.values())
                if (u.get("handle") != null && !q.isBlank() && Http.matches(u, q, "handle", "display_name") && (r.user == null || !db.blocked(u.s("id"), r.user)))
                    l.add(suggestion(u, r.user));
            return m("entries", page(l, 0, r.qi("limit", 20)));
        });
        rt.open("GET", "/api/v1/users/by-handle/{handle}", r -> card(target(r), r.user));
        rt.on("POST", "/api/v1/users/{handle}/follow", r -> {
            M u = target(r);
            if (u.s("id").equals(r.user)) throw new Fail(422, "cannot follow yourself");
            if (db.blocked(u.s("id"), r.user)) throw new Fail(403, "blocked");
            db.follow(r.user, u.s("id"));
            return m("status", "following", "follower_count", db.followersOf(u.s("id")).size(), "following_count", db.followingOf(u.s("id")).size());
        });
        rt.on("DELETE", "/api/v1/users/{handle}/follow", r -> {
            M u = target(r);
            db.follows.remove(r.user + ">" + u.s("id"));
            return m("status", "not_following", "follower_count", db.followersOf(u.s("id")).size(), "following_count", db.followingOf(u.s("id")).size());
        });
        rt.open("GET", "/api/v1/users/{handle}/followers", r -> { String id = target(r).s("id"); return followList(db.followersOf(id), id, true, r); });
        rt.open("GET", "/api/v1/users/{handle}/following", r -> { String id = target(r).s("id"); return followList(db.followingOf(id), id, false, r); });
        rt.on("GET", "/api/v1/user/social/follow-suggestions", r -> {
            List<M> cands = new ArrayList<>();
            for (M u : db.users.values()) {
                String id = u.s("id");
                if (id.equals(r.user) || u.get("handle") == null || db.follows.contains(r.user + ">" + id) || db.blocked(id, r.user)) continue;
                cands.add(u);
            }
            cands.sort(Comparator.comparingInt((M u) -> -db.followersOf(u.s("id")).size()));
            List<Object> l = new ArrayList<>();
            for (M u : page(cands, 0, r.qi("limit", 10))) l.add(suggestion(u, r.user));
            return m("entries", l);
        });
        rt.on("POST", "/api/v1/users/{handle}/block", r -> {
            M u = db.userByHandle(r.var("handle"));
            if (u.s("id").equals(r.user)) throw new Fail(422, "cannot block yourself");
            if (db.blocks.add(r.user + ">" + u.s("id"))) db.followedAt.put("block:" + r.user + ">" + u.s("id"), m("at", Store.now()));
            db.follows.remove(r.user + ">" + u.s("id"));
            db.follows.remove(u.s("id") + ">" + r.user);
            return m("status", "blocked");
        });
        rt.on("DELETE", "/api/v1/users/{handle}/block", r -> {
            db.blocks.remove(r.user + ">" + db.userByHandle(r.var("handle")).s("id"));
            return m("status", "unblocked");
        });
        rt.on("GET", "/api/v1/user/me/blocked", r -> {
            List<Object> l = new ArrayList<>();
            for (String b : db.blocks) if (b.startsWith(r.user + ">")) {
                M u = db.users.get(b.substring(b.indexOf('>') + 1));
                if (u != null) l.add(m("user_id", u.get("id"), "handle", u.get("handle"), "display_name", u.get("display_name"), "avatar_url", u.get("avatar_url"),
                        "blocked_at", db.followedAt.get("block:" + b).get("at")));
            }
            return m("entries", page(l, r.qi("offset", 0), r.qi("limit", 50)), "total_count", l.size());
        });
        rt.open("GET", "/api/v1/users/{handle}/events", r -> {
            M u = target(r);
            boolean self = u.s("id").equals(r.user);
            List<Object> up = new ArrayList<>(), past = new ArrayList<>();
            for (M a : db.attendance.values()) {
                if (!u.s("id").equals(a.s("user")) || (!self && Boolean.FALSE.equals(a.get("is_public")))) continue;
                M e = db.event(a.s("event_id")), v = db.venue(e.get("venue_id")), c = db.cityOfEvent(e);
                boolean isPast = e.s("event_date").substring(0, 10).compareTo(db.today.toString()) < 0;
                (isPast ? past : up).add(m("event_id", e.get("id"), "title_zh", e.get("title_zh"), "title_en", e.get("title_en"), "event_date", e.get("event_date"),
                        "venue_name_zh", v.get("name_zh"), "venue_name_en", v.get("name_en"), "city_name_zh", c.get("name_zh"), "city_name_en", c.get("name_en"),
                        "image_url", e.get("image_url"), "bucket", isPast ? "past" : "upcoming", "user_status", a.get("status"), "star_rating", a.get("star_rating"), "comment", a.get("comment")));
            }
            return m("upcoming", page(up, r.qi("upcoming_offset", 0), r.qi("upcoming_limit", 20)), "past", page(past, r.qi("past_offset", 0), r.qi("past_limit", 20)),
                    "upcoming_total", up.size(), "past_total", past.size());
        });

        // favourites
        rt.on("GET", "/api/v1/user/favorites", r -> favoritesOf(r.user));
        rt.on("GET", "/api/v1/user/favorites/works", r -> m("works", favoritesOf(r.user).get("works")));
        rt.open("GET", "/api/v1/users/{handle}/favorites", r -> favoritesOf(target(r).s("id")));
        rt.on("GET", "/api/v1/user/favorites/check", r -> {
            String w = r.q("work_mbid"), c = r.q("composer_mbid", r.q("composer_id")), p = r.q("performer_mbid");
            List<String> ps = r.q("performer_mbids") == null ? List.of() : List.of(r.q("performer_mbids").split(","));
            boolean fc = false, fp = false;
            String favWork = null; // the work's favourite id (which deletes it); null when it is no favourite
            M perfMap = new M();
            for (M f : db.favorites) {
                if (!r.user.equals(f.s("user"))) continue;
                if (f.s("kind").equals("work") && f.s("id").equals(w)) favWork = f.s("fav_id");
                fc |= f.s("kind").equals("composer") && f.s("id").equals(c);
                fp |= f.s("kind").equals("performer") && f.s("id").equals(p);
                if (f.s("kind").equals("performer") && ps.contains(f.s("id"))) perfMap.put(f.s("id"), true);
            }
            return m("is_favorite_work", favWork != null, "is_favorite_composer", fc, "is_favorite_performer", fp, "work_id", favWork, "composer_id", c, "performer_id", p, "performer_favorites", perfMap);
        });
        rt.on("POST", "/api/v1/user/favorites/composers", r -> {
            Map<String, Object> b = r.body();
            return addFavorite(r, "composer", r.need(b, "composer_id"), b);
        });
        rt.on("POST", "/api/v1/user/favorites/works", r -> {
            Map<String, Object> b = r.body();
            r.need(b, "work_name_zh");
            String id = b.get("canonical_work_mbid") != null ? Http.str(b.get("canonical_work_mbid")) : "name:" + b.get("work_name_zh");
            return addFavorite(r, "work", id, b);
        });
        rt.on("POST", "/api/v1/user/favorites/performers", r -> {
            Map<String, Object> b = r.body();
            r.need(b, "performer_name_zh");
            String id = b.get("canonical_artist_mbid") != null ? Http.str(b.get("canonical_artist_mbid")) : "name:" + b.get("performer_name_zh");
            return addFavorite(r, "performer", id, b);
        });
        rt.on("DELETE", "/api/v1/user/favorites/{kind}/{id}", r -> {
            String kind = r.var("kind").replaceAll("s$", "");
            if (!List.of("work", "composer", "performer").contains(kind)) throw new Fail(404, "unknown favourite kind");
            return removeFavorite(r, kind, r.var("id"));
        });
        rt.on("DELETE", "/api/v1/user/favorites/performers", r -> {
            String id = r.q("performer_id", ""), zh = r.q("name_zh");
            for (M f : db.favorites)
                if (r.user.equals(f.s("user")) && "performer".equals(f.s("kind")) && (id.equals(f.s("id")) || ("name:" + zh).equals(f.s("id")))) return removeFavorite(r, "performer", f.s("fav_id"));
            throw new Fail(404, "favourite not found");
        });
        rt.on("DELETE", "/api/v1/user/favorites/{id}", r -> removeFavorite(r, null, r.var("id")));

        // badges
        rt.on("GET", "/api/v1/user/badges", r -> badges(r.user));
        rt.open("GET", "/api/v1/users/{handle}/badges", r -> badges(target(r).s("id")));
        rt.on("PUT", "/api/v1/user/badges/pinned", r -> {
            List<Object> keys = r.body().get("pinned_medal_keys") instanceof List<?> l ? new ArrayList<>(l) : null;
            if (keys == null) throw new Fail(422, "pinned_medal_keys is required");
            for (Object k : keys)
                if (Store.find(db.earned.getOrDefault(r.user, List.of()), "badge_type", k) == null) throw new Fail(422, "badge not earned: " + k);
            if (keys.size() > 6) throw new Fail(422, "at most 6 pinned medals"); // the app pins up to 6 (PinnedMedalRepository.togglePinned from the medal pouch)
            db.pinned.put(r.user, keys);
            return m("pinned_medal_keys", keys);
        });
        rt.on("POST", "/api/v1/user/badges/check", r -> {
            List<M> mine = db.earned.computeIfAbsent(r.user, k -> new ArrayList<>());
            List<Object> fresh = new ArrayList<>();
            for (M def : db.badgeDefs) {
                if (Store.find(mine, "badge_type", def.s("badge_type")) != null) continue;
                int n = progress(r.user, def.s("rule"));
                if (n < def.i("threshold", 1)) continue;
                M b = m("badge_type", def.get("badge_type"), "earned_at", Store.now(), "seen_at", null, "metadata", m("progress", n), "display", def.get("display"));
                mine.add(b);
                fresh.add(b);
                db.addActivity(r.user, "badge", m("badge_type", def.get("badge_type"), "display", def.get("display")));
            }
            return m("newly_awarded", fresh);
        });
    }
}
