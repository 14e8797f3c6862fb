/*
 * Stand-in (not the real service): catalogue and event endpoints of the app's backend replacement —
 * cities/events (filter by city and date, search, count, detail, attendance, rating, report, hidden
 * events, admin pending reports), works, composers, performers, search, home feed, podcasts, chronicles.
 */
package stubs.backend;

import stubs.backend.Http.Fail;
import stubs.backend.Http.Req;
import stubs.backend.Http.Router;
import stubs.backend.Http.Status;
import stubs.backend.Store.M;

import java.time.LocalDate;
import java.time.Month;
import java.time.format.TextStyle;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static stubs.backend.Http.page;
import static stubs.backend.Store.m;

final class CatalogRoutes {
    private final Store db;
    private CatalogRoutes(Store db) { this.db = db; }

    static void register(Router r, Store db) { new CatalogRoutes(db).routes(r); }

    // ---------- DTO builders ----------

    M eventDto(M e, String user) {
        M v = db.venue(e.get("venue_id")), c = db.cityOfEvent(e);
        boolean promoting = e.b("is_promoting"), future = !eventDay(e).isBefore(db.today);
        boolean hasNotes = false;
        for (Object w : e.l("works")) { M wk = db.work(String.valueOf(w)); hasNotes |= wk != null && wk.get("program_note") != null; }
        M a = user == null ? null : db.attendance.get(user + "|" + e.s("id"));
        return e.pick("id", "venue_id", "title_zh", "title_en", "series", "series_en", "description_zh", "description_en", "event_date",
                        "ticket_url", "source_url", "image_url", "tags", "created_at")
                .with("works", eventWorks(e), "performers", eventPerformers(e),
                        "venue", v == null ? null : v.pick("id", "name_zh", "name_en", "city_id", "latitude", "longitude", "address", "website_url").with("city", c),
                        "display_title", e.get("title_zh"), "display_title_en", e.get("title_en"), "is_active", true,
                        "status", future ? "scheduled" : "completed", "end_date", null, "timezone", c == null ? null : c.get("timezone"),
                        "user_attendance", a == null ? null : attendanceDto(a), "highlight_summary", null, "tag_count", e.l("tags").size(),
                        "program_note", null, "has_any_work_program_note", hasNotes, "temp_venue_name", null,
                        "has_podcast_episodes", !podcastsFor("event_ids", e.s("id")).isEmpty(),
                        "is_promoting", promoting, "is_promoting_effective", promoting && future, "updated_at", e.get("created_at"));
    }

    static M attendanceDto(M a) { return a.pick("event_id", "status", "star_rating", "comment", "rated_at", "created_at", "event_date"); }

    LocalDate eventDay(M e) { return OffsetDateTime.parse(e.s("event_date")).toLocalDate(); }

    List<M> podcastsFor(String key, String id) {
        List<M> out = new ArrayList<>();
        for (M p : db.podcasts) if (p.l(key).contains(id)) out.add(p);
        return out;
    }

    static M podcastDto(M p) {
        return p.pick("id", "title", "description", "audio_url", "artwork_url", "published_at", "duration_seconds", "podcast_channel_name")
                .with("channel_artwork_url", p.get("artwork_url"), "deep_link_url", "xiang://podcast/" + p.s("id"), "apple_podcasts_url", null);
    }

    M workInfo(M w) {
        M c = db.composer(w.s("composer_mbid"));
        return w.pick("mbid", "title", "title_zh", "title_en", "title_zh_abbr", "work_type", "composer_mbid", "opus_number", "catalog_number",
                "catalog_type", "key_signature", "composition_year_start", "composition_year_end", "duration_ms")
                .with("composer_name", c == null ? null : c.get("name_zh_display"), "composer_name_en", c == null ? null : c.get("name_en"),
                        "composer_profile_image_url", c == null ? null : c.get("profile_image_url"));
    }

    M candidate(M rec) {
        M w = db.work(rec.s("work_mbid")), c = w == null ? null : db.composer(w.s("composer_mbid"));
        List<Object> performers = new ArrayList<>();   // the app reads performer_mbids as PerformerMBIDInfo objects
        for (Object pm : rec.l("performer_mbids")) { M p = db.performer(String.valueOf(pm)); performers.add(m("mbid", pm, "name", p == null ? null : p.get("name"))); }
        return rec.pick("recording_id", "primary_track_id", "album_id", "track_ids", "artist_name", "album_name", "artwork_url", "score",
                        "is_whitelisted", "release_date")
                .with("performer_mbids", performers, "work_name", w == null ? "" : w.get("title"), "composer_name", c == null ? null : c.get("name"),
                        "is_user_submitted", false, "user_submitted_by", null, "is_new_release", isNew(rec, 90));
    }

    boolean isNew(M rec, int windowDays) {
        String d = rec.s("release_date");
        return d != null && !LocalDate.parse(d).isBefore(db.today.minusDays(windowDays));
    }

    List<M> recordingsOf(String workMbid, String storefront) {
        List<M> out = new ArrayList<>();
        for (M r : db.recordings) if (r.s("work_mbid").equals(workMbid) && (storefront == null || storefront.equals(r.s("storefront")))) out.add(r);
        out.sort(Comparator.comparingDouble((M r) -> ((Number) r.get("score")).doubleValue()).reversed());
        return out;
    }

    List<M> worksOf(String composerMbid) {
        List<M> out = new ArrayList<>();
        for (M w : db.works) if (w.s("composer_mbid").equals(composerMbid)) out.add(w);
        return out;
    }

    M composerWork(M w) {
        return w.pick("mbid", "title", "title_zh", "title_en", "title_zh_abbr", "work_type", "catalog_type", "catalog_number", "opus_number",
                "composition_year_start", "composition_year_end", "duration_ms", "is_main", "is_heavyweight")
                .with("event_appearance_count", upcomingWith("works", w.s("mbid")).size());
    }

    /** Upcoming events (today or later) whose list field holds the id, soonest first. */
    List<M> upcomingWith(String field, String id) {
        List<M> out = new ArrayList<>();
        for (M e : sortedEvents()) if (!eventDay(e).isBefore(db.today) && e.l(field).contains(id)) out.add(e);
        return out;
    }

    List<M> sortedEvents() {
        List<M> l = new ArrayList<>(db.events);
        l.sort(Comparator.comparing((M e) -> e.s("event_date")));
        return l;
    }

    M person(M p, String role) {
        return m("mbid", p.get("mbid"), "name_zh", p.get("name_zh_display"), "name_en", p.get("name_en"), "role", role,
                "profile_image_url", p.get("profile_image_url"), "byline_zh", p.get("bio"), "byline_en", p.get("bio_en"),
                "is_star", p.b("is_star"), "is_composer", role.equals("composer"), "is_performer", role.equals("performer"));
    }

    M recordingForPerformer(M rec) {
        M w = db.work(rec.s("work_mbid")), c = w == null ? null : db.composer(w.s("composer_mbid"));
        int onAlbum = 0;
        for (M x : db.recordings) if (x.s("album_id").equals(rec.s("album_id"))) onAlbum++;
        return rec.pick("recording_id", "storefront", "primary_track_id", "track_ids", "album_id", "album_name", "artist_name", "artwork_url",
                        "record_label", "duration_ms", "release_date", "is_whitelisted", "work_mbid")
                .with("like_count", 0, "album_recording_count", onAlbum, "work_title_zh", w == null ? null : w.get("title_zh"),
                        "work_title_en", w == null ? null : w.get("title_en"), "work_is_heavyweight", w != null && w.b("is_heavyweight"),
                        "composer_mbid", c == null ? null : c.get("mbid"), "composer_name_zh", c == null ? null : c.get("name_zh_display"),
                        "composer_name_en", c == null ? null : c.get("name_en"));
    }

    List<M> recordingsBy(String performerMbid) {
        List<M> out = new ArrayList<>();
        for (M r : db.recordings) if (r.l("performer_mbids").contains(performerMbid)) out.add(r);
        return out;
    }

    /** Performers sharing a recording or an event with the given one. */
    List<M> related(String mbid) {
        Set<String> ids = new LinkedHashSet<>();
        for (M r : recordingsBy(mbid)) for (Object o : r.l("performer_mbids")) ids.add(String.valueOf(o));
        for (M e : db.events) if (e.l("performers").contains(mbid)) for (Object o : e.l("performers")) ids.add(String.valueOf(o));
        ids.remove(mbid);
        List<M> out = new ArrayList<>();
        for (String id : ids) {
            M p = db.performer(id);
            if (p == null) continue;
            out.add(m("target_mbid", id, "target_kind", "performer", "target_avatar_url", p.get("profile_image_url"),
                    "sentence_zh", "曾与" + p.s("name_zh_display") + "合作", "sentence_en", "Performed with " + p.s("name_en"),
                    "sentence", "Performed with " + p.s("name_en"), "relation_kind", "collaborator"));
        }
        return out;
    }

    /** Cursor pages: the cursor is the offset of the next item. */
    static M cursorPage(List<?> all, Req r) {
        int off = Integer.parseInt(r.q("cursor", "0")), lim = r.qi("limit", 20);
        List<?> items = page(all, off, lim);
        boolean more = off + items.size() < all.size();
        return m("items", items, "next_cursor", more ? String.valueOf(off + items.size()) : null, "has_more", more, "total_estimate", all.size());
    }

    M requireAdmin(Req r) {
        M u = db.users.get(r.user);
        if (u == null || !u.b("is_admin")) throw new Fail(403, "admin only");
        return u;
    }

    /** Events filtered by the query: city (ids, comma-separated, or slug), date or date range, text, work/composer/performer, tag; order=desc: before today, newest first. */
    List<M> filterEvents(Req r) {
        String city = r.q("city_id", r.q("city")), date = r.q("date"), from = r.q("start_date", r.q("from", r.q("after"))), to = r.q("end_date", r.q("to"));
        String text = r.q("q", r.q("query", r.q("keyword"))), work = r.q("work_mbid"), composer = r.q("composer_mbid"), performer = r.q("performer_mbid");
        List<String> tags = new ArrayList<>();
        for (String k : new String[]{"category", "categories", "tag", "tags"}) if (r.query.get(k) != null) for (String t : r.query.get(k)) if (!t.isBlank()) tags.addAll(List.of(t.split(",")));
        boolean upcoming = "true".equals(r.q("upcoming"));
        boolean past = "desc".equals(r.q("order"));   // the calendar's past window: events before today, newest first
        List<M> out = new ArrayList<>();
        for (M e : sortedEvents()) {
            M c = db.cityOfEvent(e);
            LocalDate d = eventDay(e);
            if (city != null && !city.isBlank() && (c == null || !(List.of(city.split(",")).contains(c.s("id")) || city.equalsIgnoreCase(c.s("slug"))))) continue;
            if (date != null && !d.toString().equals(date)) continue;
            if (from != null && d.isBefore(LocalDate.parse(from))) continue;
            if (to != null && d.isAfter(LocalDate.parse(to))) continue;
            if (upcoming && d.isBefore(db.today)) continue;
            if (past && !d.isBefore(db.today)) continue;
            if (work != null && !e.l("works").contains(work)) continue;
            if (performer != null && !e.l("performers").contains(performer)) continue;
            if (composer != null && e.l("works").stream().noneMatch(w -> { M wk = db.work(String.valueOf(w)); return wk != null && composer.equals(wk.s("composer_mbid")); })) continue;
            if (!tags.isEmpty() && Collections.disjoint(tags, e.l("tags"))) continue;
            if (text != null && !text.isBlank() && !eventText(e).contains(text.toLowerCase())) continue;
            out.add(e);
        }
        if (past) Collections.reverse(out);
        return out;
    }

    /** Lower-case searchable text of an event: titles, venue, city, works and composers, performers. */
    String eventText(M e) {
        StringBuilder sb = new StringBuilder(e.s("title_zh") + " " + e.s("title_en") + " " + e.s("series") + " " + e.s("id"));
        M v = db.venue(e.get("venue_id")), c = db.cityOfEvent(e);
        if (v != null) sb.append(' ').append(v.s("name_zh")).append(' ').append(v.s("name_en"));
        if (c != null) sb.append(' ').append(c.s("name_zh")).append(' ').append(c.s("name_en"));
        for (Object w : e.l("works")) {
            M wk = db.work(String.valueOf(w));
            if (wk == null) continue;
            M cp = db.composer(wk.s("composer_mbid"));
            sb.append(' ').append(wk.s("title")).append(' ').append(wk.s("title_zh"));
            if (cp != null) sb.append(' ').append(cp.s("name")).append(' ').append(cp.s("name_zh_display"));
        }
        for (Object p : e.l("performers")) { M pf = db.performer(String.valueOf(p)); if (pf != null) sb.append(' ').append(pf.s("name")).append(' ').append(pf.s("name_zh_display")); }
        return sb.toString().toLowerCase();
    }

    List<Object> eventDtos(List<M> es, String user) { List<Object> l = new ArrayList<>(); for (M e : es) l.add(eventDto(e, user)); return l; }

    M eventsPage(List<M> all, Req r) {
        return m("events", eventDtos(page(all, r.qi("offset", 0), r.qi("limit", 50)), r.user), "total_count", all.size());
    }

    // ---------- routes ----------

    /** An event's works as the app's EventWorkDto reads them (GET /events/{id} embeds them too). */
    List<Object> eventWorks(M e) {
            List<Object> out = new ArrayList<>();
            int seq = 1;
            for (Object w : e.l("works")) {
                M wk = db.work(String.valueOf(w));
                if (wk == null) continue;
                M c = db.composer(wk.s("composer_mbid"));
                List<Object> cands = new ArrayList<>();
                for (M rec : recordingsOf(wk.s("mbid"), null)) cands.add(candidate(rec).pick("primary_track_id", "album_id", "track_ids", "work_name",
                        "composer_name", "artist_name", "album_name", "artwork_url", "score", "is_whitelisted").with("matched_artists", List.of(), "record_label", rec.get("record_label")));
                out.add(m("canonical_work_mbid", wk.get("mbid"), "work_id", null, "work_title_zh", wk.get("title_zh"), "work_title", wk.get("title"),
                        "work_title_en", wk.get("title_en"), "title_zh_abbr", wk.get("title_zh_abbr"), "canonical_composer_mbid", wk.get("composer_mbid"),
                        "composer_short_name", c.get("name_zh_display"), "composer_short_name_en", c.get("name_en_display"), "composer_name", c.get("name_zh_display"),
                        "composer_name_en", c.get("name_en"), "composer_profile_image_url", c.get("profile_image_url"), "sequence_order", seq++,
                        "recording_candidates", cands, "program_note", wk.get("program_note"), "program_note_en", wk.get("program_note_en"),
                        "is_heavyweight", wk.b("is_heavyweight"), "duration_minutes", wk.i("duration_ms", 0) / 60000));
            }
            return out;
    }

    /** An event's performers as the app's EventPerformerDto reads them. */
    List<Object> eventPerformers(M e) {
            List<Object> out = new ArrayList<>();
            for (Object id : e.l("performers")) {
                M p = db.performer(String.valueOf(id));
                if (p != null) out.add(m("canonical_artist_mbid", p.get("mbid"), "performer_name_zh", p.get("name_zh_display"), "performer_name_en", p.get("name_en"),
                        "performer_type", p.get("classical_role"), "is_star", p.b("is_star"), "profile_image_url", p.get("profile_image_url"), "bio", p.get("bio"), "bio_en", p.get("bio_en")));
            }
            return out;
    }

    private void routes(Router rt) {
        rt.open("GET", "/api/v1/events/cities", r -> m("cities", db.cities));
        rt.open("GET", "/api/v1/events", r -> eventsPage(filterEvents(r), r));
        // The calendar reads here: a signed-in user's hidden events are left out.
        rt.open("GET", "/api/v1/events/search", r -> eventsPage(filterEvents(r).stream().filter(e -> !db.hidden.contains(r.user + "|" + e.s("id"))).toList(), r));
        rt.open("GET", "/api/v1/events/count", r -> m("count", filterEvents(r).size()));
        rt.open("GET", "/api/v1/events/{id}", r -> eventDto(db.event(r.var("id")), r.user));
        rt.open("GET", "/api/v1/events/{id}/works", r -> m("works", eventWorks(db.event(r.var("id")))));
        rt.open("GET", "/api/v1/events/{id}/performers", r -> m("performers", eventPerformers(db.event(r.var("id")))));
        rt.open("GET", "/api/v1/events/{id}/podcast-episodes", r -> {
            db.event(r.var("id"));
            List<Object> l = new ArrayList<>();
            for (M p : podcastsFor("event_ids", r.var("id"))) l.add(podcastDto(p));
            return m("episodes", l);
        });
        rt.on("PUT", "/api/v1/events/{id}/attendance", r -> {
            M e = db.event(r.var("id"));
            Map<String, Object> b = r.body();
            String status = r.need(b, "status");
            if (!Set.of("interested", "purchased", "visited", "attending", "attended").contains(status)) throw new Fail(422, "unknown status");
            if ((status.equals("visited") || status.equals("attended")) && eventDay(e).isAfter(db.today)) throw new Fail(409, "event has not happened yet");
            String key = r.user + "|" + e.s("id");
            M a = db.attendance.get(key);
            boolean created = a == null;
            if (created) a = m("user", r.user, "event_id", e.s("id"), "created_at", Store.now());
            a.with("status", status, "event_date", e.get("event_date"), "is_public", b.get("is_public") == null ? !Boolean.FALSE.equals(a.get("is_public")) : b.get("is_public"));
            db.attendance.put(key, a);
            if (created) db.addActivity(r.user, "event", db.activityFields(a)).put("attendance_key", key);
            else for (M act : db.activities) if (key.equals(act.s("attendance_key"))) act.putAll(db.activityFields(a));
            return m("attendances", List.of(attendanceDto(a)));   // EventsApi.updateAttendance reads a list
        });
        rt.on("DELETE", "/api/v1/events/{id}/attendance", r -> {
            String key = r.user + "|" + r.var("id");
            if (db.attendance.remove(key) == null) throw new Fail(404, "no attendance");
            db.activities.removeIf(a -> key.equals(a.s("attendance_key")));
            return myAttendances(r);
        });
        rt.on("GET", "/api/v1/user/attendances/counts", r -> {
            int visited = 0, interested = 0, purchased = 0, pastInterested = 0, needsRating = 0;
            for (M a : db.attendance.values()) {
                if (!r.user.equals(a.s("user"))) continue;
                boolean past = eventDay(db.event(a.s("event_id"))).isBefore(db.today);
                switch (a.s("status")) {
                    case "visited", "attended" -> { visited++; if (a.get("star_rating") == null) needsRating++; }
                    case "purchased", "attending" -> { purchased++; if (past) needsRating++; }   // the app marks going as "attending"
                    default -> { if (past) pastInterested++; else interested++; }
                }
            }
            return m("visited_count", visited, "interested_count", interested, "purchased_count", purchased,
                    "past_interested_count", pastInterested, "needs_rating_count", needsRating);
        });
        rt.on("POST", "/api/v1/events/{id}/sync", r -> eventDto(db.event(r.var("id")), r.user));
        rt.open("GET", "/api/v1/podcasts/episodes", r -> {
            List<Object> l = new ArrayList<>();
            for (M p : db.podcasts) if (r.q("show_id") == null || r.q("show_id").equals(p.s("podcast_id"))) l.add(podcastDto(p));
            return m("episodes", l);
        });
        rt.on("GET", "/api/v1/user/attendances", this::myAttendances);
        rt.on("POST", "/api/v1/events/{id}/rating", r -> {
            M e = db.event(r.var("id"));
            Map<String, Object> b = r.body();
            M a = db.attendance.get(r.user + "|" + e.s("id"));
            if (eventDay(e).isAfter(db.today)) throw new Fail(409, "event has not happened yet");
            Object stars = Store.norm(b.get("star_rating"));
            if (stars != null && (!(stars instanceof Long) || (Long) stars < 1 || (Long) stars > 5)) throw new Fail(422, "star_rating must be 1..5");
            if (a == null) {
                a = m("user", r.user, "event_id", e.s("id"), "created_at", Store.now(), "event_date", e.get("event_date"), "is_public", true);
                db.attendance.put(r.user + "|" + e.s("id"), a);
                db.addActivity(r.user, "event", db.activityFields(a)).put("attendance_key", r.user + "|" + e.s("id"));
            }
            a.with("status", "attended", "star_rating", stars, "comment", b.get("comment"), "rated_at", Store.now());
            if (b.get("is_public") != null) a.put("is_public", b.get("is_public"));
            for (M act : db.activities) if ((r.user + "|" + e.s("id")).equals(act.s("attendance_key"))) act.putAll(db.activityFields(a));
            return a.pick("event_id", "star_rating", "comment", "rated_at");
        });
        rt.on("POST", "/api/v1/events/{id}/report", r -> {
            M e = db.event(r.var("id"));
            Map<String, Object> b = r.body();
            M rep = m("id", db.nextId("rpt"), "event_id", e.s("id"), "user_id", r.user, "action_type", "report",
                    "action_data", m("category", r.need(b, "category"), "comment", b.get("comment")), "created_at", Store.now(),
                    "resolved_at", null, "resolved_by", null, "status", "pending");
            db.reports.add(rep);
            return new Status(201, reportDto(rep));
        });
        rt.on("POST", "/api/v1/events/{id}/hide", r -> {
            db.hidden.add(r.user + "|" + db.event(r.var("id")).s("id"));
            return new Status(204, null);
        });
        rt.on("DELETE", "/api/v1/events/{id}/hide", r -> {
            if (!db.hidden.remove(r.user + "|" + r.var("id"))) throw new Fail(404, "event not hidden");
            return new Status(204, null);
        });
        rt.on("GET", "/api/v1/user/hidden-events", r -> {
            List<M> l = new ArrayList<>();
            for (String k : db.hidden) if (k.startsWith(r.user + "|")) l.add(db.event(k.substring(r.user.length() + 1)));
            return eventsPage(l, r);
        });
        rt.on("GET", "/api/v1/admin/event-reports/pending", r -> {
            requireAdmin(r);
            List<Object> l = new ArrayList<>();
            for (M rep : db.reports) if ("pending".equals(rep.s("status"))) l.add(reportDto(rep));
            return m("reports", page(l, r.qi("offset", 0), r.qi("limit", 50)), "total", l.size());
        });
        rt.on("POST", "/api/v1/admin/event-reports/{id}/resolve", r -> {
            requireAdmin(r);
            M rep = Store.need(db.reports, "id", r.var("id"), "report");
            rep.with("status", "resolved", "resolved_at", Store.now(), "resolved_by", r.user,
                    "resolution_note", r.raw.length == 0 ? null : r.body().get("resolution_note"));
            return reportDto(rep);
        });

        // works
        rt.open("GET", "/api/v1/works/suggestions", r -> {
            List<M> ws = new ArrayList<>(db.works);
            String seed = r.q("seed");
            if (seed != null) Collections.shuffle(ws, new Random(seed.hashCode()));
            List<Object> out = new ArrayList<>();
            for (M w : page(ws, 0, r.qi("limit", 10))) {
                M c = db.composer(w.s("composer_mbid"));
                out.add(w.pick("mbid", "title_zh", "title_zh_abbr", "title_en", "composer_mbid").with("composer_name_zh", c.get("name_zh_long"),
                        "composer_name_zh_short", c.get("name_zh_display"), "composer_name_en", c.get("name_en"),
                        "composer_profile_image_url", c.get("profile_image_url"), "cover_url", null));
            }
            return m("works", out);
        });
        rt.open("GET", "/api/v1/works/event-counts", r -> {
            Map<String, Object> counts = new LinkedHashMap<>();
            for (String id : r.q("work_mbids", "").split(",")) if (!id.isBlank()) counts.put(id, upcomingWith("works", id).size());
            return m("counts", counts);
        });
        rt.open("GET", "/api/v1/works/{mbid}/info", r -> workInfo(needWork(r)));
        rt.open("GET", "/api/v1/works/{mbid}/recordings/v2", r -> recordingsResponse(r, r.qi("limit", 10), 0));
        rt.open("GET", "/api/v1/works/{mbid}/recordings/all", r -> recordingsResponse(r, r.qi("limit", 50), r.qi("offset", 0)));
        rt.open("GET", "/api/v1/works/{mbid}/events", r -> eventsPage(upcomingWith("works", needWork(r).s("mbid")), r));
        rt.open("GET", "/api/v1/works/{mbid}/program-note", r -> {
            M w = needWork(r);
            boolean en = r.q("lang", "zh").startsWith("en") && w.get("program_note_en") != null;
            Object note = en ? w.get("program_note_en") : w.get("program_note");
            return m("work_mbid", w.get("mbid"), "program_note", note, "program_note_lang", note == null ? null : en ? "en" : "zh");
        });
        rt.open("GET", "/api/v1/works/{mbid}/podcast-episodes", r -> {
            List<Object> l = new ArrayList<>();
            for (M p : podcastsFor("work_mbids", needWork(r).s("mbid"))) l.add(podcastDto(p));
            return m("episodes", l);
        });
        rt.open("GET", "/api/v1/works/{mbid}/chronicles", r -> {
            String id = needWork(r).s("mbid");
            List<Object> l = new ArrayList<>();
            for (M c : db.chronicles) if (c.l("work_mbids").contains(id))
                l.add(c.pick("id", "year", "month", "day", "event_type", "cn").with("work", List.of(id), "person", List.of(), "related_works", List.of()));
            return m("chronicles", l);
        });

        // composers
        rt.open("GET", "/api/v1/composers/curated", r -> {
            List<Object> l = new ArrayList<>();
            for (M c : db.composers) l.add(m("mbid", c.get("mbid"), "name_en", c.get("name_en"), "name_zh", c.get("name_zh_long"), "name_zh_short", c.get("name_zh_display"), "profile_image_url", c.get("profile_image_url")));
            return m("composers", l);
        });
        rt.open("GET", "/api/v1/performers/curated", r -> {
            List<Object> l = new ArrayList<>();
            for (M p : db.performers) l.add(m("mbid", p.get("mbid"), "name_en", p.get("name_en"), "name_zh", p.get("name_zh_display"), "name_zh_short", p.get("name_zh_display"), "profile_image_url", p.get("profile_image_url")));
            return m("performers", l);
        });
        rt.open("GET", "/api/v1/composers/{mbid}", r -> {
            M c = needComposer(r);
            M out = m("related_artists", List.of(), "related_artists_total", 0);
            out.putAll(c);
            return out;
        });
        rt.open("GET", "/api/v1/composers/{mbid}/works", r -> {
            List<M> ws = worksOf(needComposer(r).s("mbid"));
            if (r.q("work_type") != null) ws.removeIf(w -> !r.q("work_type").equalsIgnoreCase(w.s("work_type")));
            List<Object> l = new ArrayList<>();
            for (M w : page(ws, r.qi("offset", 0), r.qi("limit", 100))) l.add(composerWork(w));
            return m("composer_mbid", r.var("mbid"), "total", ws.size(), "works", l);
        });
        rt.open("GET", "/api/v1/composers/{mbid}/explore", r -> {
            M c = needComposer(r);
            String lens = r.q("lens", "all");
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            for (M w : worksOf(c.s("mbid")))
                if (!lens.equals("essential") || w.b("is_main")) groups.computeIfAbsent(w.s("work_type"), k -> new ArrayList<>()).add(composerWork(w));
            List<Object> sections = new ArrayList<>();
            int i = 0;
            for (Map.Entry<String, List<Object>> g : groups.entrySet())
                sections.add(m("group_id", i, "name_zh", g.getKey(), "name_en", g.getKey(), "key", g.getKey().toLowerCase(), "order", i++, "work_count", g.getValue().size(), "works", g.getValue()));
            return m("composer_mbid", c.get("mbid"), "lens", lens, "sections", sections);
        });
        rt.open("GET", "/api/v1/composers/{mbid}/new-releases", r -> {
            M c = needComposer(r);
            String sf = r.q("storefront", "cn");
            int window = r.qi("window_days", 90);
            Map<String, M> albums = new LinkedHashMap<>();
            for (M w : worksOf(c.s("mbid"))) for (M rec : recordingsOf(w.s("mbid"), sf)) if (isNew(rec, window)) {
                M a = albums.computeIfAbsent(rec.s("album_id"), k -> m("apple_music_album_id", k, "storefront", sf, "album_name", rec.get("album_name"),
                        "album_artist_name", rec.get("artist_name"), "artwork_url", rec.get("artwork_url"), "record_label", rec.get("record_label"),
                        "release_date", rec.get("release_date"), "matching_track_count", 0));
                a.put("matching_track_count", a.i("matching_track_count", 0) + rec.l("track_ids").size());
            }
            return m("composer_mbid", c.get("mbid"), "storefront", sf, "window_days", window, "albums", new ArrayList<>(albums.values()));
        });
        rt.open("GET", "/api/v1/composers/{mbid}/recommended-recordings", r -> {
            M c = needComposer(r);
            String sf = r.q("storefront", "cn");
            List<Object> l = new ArrayList<>();
            for (M w : worksOf(c.s("mbid"))) {
                List<M> recs = recordingsOf(w.s("mbid"), sf);
                if (recs.isEmpty()) continue;
                M rec = recs.get(0);
                l.add(rec.pick("recording_id", "storefront", "primary_track_id", "track_ids", "album_id", "album_name", "artist_name", "artwork_url",
                                "record_label", "is_whitelisted", "duration_ms", "release_date", "score", "work_mbid")
                        .with("composer_name", c.get("name"), "work_name", w.get("title"), "work_title_zh", w.get("title_zh"),
                                "work_title_en", w.get("title_en"), "work_is_heavyweight", w.b("is_heavyweight")));
            }
            return m("composer_mbid", c.get("mbid"), "storefront", sf, "recordings", page(l, 0, r.qi("limit", 20)));
        });

        // performers
        rt.open("GET", "/api/v1/performers/{mbid}", r -> {
            M p = needPerformer(r);
            List<Object> upcoming = new ArrayList<>(), recs = new ArrayList<>();
            for (M e : upcomingWith("performers", p.s("mbid"))) {
                M v = db.venue(e.get("venue_id")), c = db.cityOfEvent(e);
                upcoming.add(m("event_id", e.get("id"), "event_date", e.get("event_date"), "status", "scheduled", "title", e.get("title_zh"),
                        "title_zh", e.get("title_zh"), "title_en", e.get("title_en"), "venue_id", e.get("venue_id"), "venue_name_zh", v.get("name_zh"),
                        "venue_name_en", v.get("name_en"), "venue_address", v.get("address"), "city_id", c.get("id"), "city_name_zh", c.get("name_zh"),
                        "city_name_en", c.get("name_en"), "country_code", c.get("country_code"), "performer_role", p.get("classical_role")));
            }
            for (M rec : recordingsBy(p.s("mbid"))) recs.add(recordingForPerformer(rec));
            List<M> rel = related(p.s("mbid"));
            List<Object> fans = new ArrayList<>();
            for (M f : db.favorites) if ("performer".equals(f.s("kind")) && p.s("mbid").equals(f.s("id")) && !f.s("user").equals(r.user)) fans.add(db.actor(f.s("user")));
            return m("profile", profile(p), "upcoming_events", upcoming, "top_recordings", page(recs, 0, 5),
                    "all_recordings", m("items", recs, "next_cursor", null, "has_more", false, "total_estimate", recs.size()),
                    "mutual_fans", fans, "related_artists", rel, "related_artists_total", rel.size(), "albums", albumsOf(p.s("mbid")));
        });
        rt.open("GET", "/api/v1/performers/{mbid}/recordings", r -> {
            List<Object> recs = new ArrayList<>();
            for (M rec : recordingsBy(needPerformer(r).s("mbid"))) recs.add(recordingForPerformer(rec));
            return cursorPage(recs, r);
        });
        rt.open("GET", "/api/v1/performers/{mbid}/albums", r -> cursorPage(albumsOf(needPerformer(r).s("mbid")), r));
        rt.open("GET", "/api/v1/performers/{mbid}/related-artists", r -> {
            M page = cursorPage(related(needPerformer(r).s("mbid")), r);
            page.remove("total_estimate");
            return page;
        });

        // search
        rt.open("GET", "/api/v1/search/people", r -> m("results", people(r.q("q", ""))));
        rt.open("POST", "/api/v1/search/works", r -> {
            Map<String, Object> b = r.body();
            String q = r.need(b, "query"), hint = Http.str(b.get("composer_hint"));
            int limit = b.get("limit") instanceof Number n ? n.intValue() : 10;
            List<Object> out = new ArrayList<>();
            for (M w : db.works) {
                M c = db.composer(w.s("composer_mbid"));
                if (!Http.matches(w, q, "title", "title_zh", "title_en", "title_zh_abbr", "catalog_number", "opus_number")) continue;
                if (hint != null && !Http.matches(c, hint, "name", "name_zh_display", "name_en")) continue;
                out.add(m("work_mbid", w.get("mbid"), "title_zh", w.get("title_zh"), "title_en", w.get("title_en"), "composer_name_zh", c.get("name_zh_display"),
                        "composer_name_en", c.get("name_en"), "hero_image_url", c.get("profile_image_url")));
            }
            return m("matches", page(out, 0, limit));
        });
        rt.open("GET", "/api/v1/search", r -> {
            String q = r.q("q", "").trim();
            if (q.isEmpty()) throw new Fail(422, "q is required");
            List<M> scoped = filterEvents(r), all = new ArrayList<>();
            String city = r.q("city_id", r.q("city"));
            for (M e : sortedEvents()) if (eventText(e).contains(q.toLowerCase())) all.add(e);
            List<M> other = new ArrayList<>(all);
            other.removeAll(scoped);
            String kind = "rejected";
            M match = null;
            List<Object> infos = new ArrayList<>();
            for (M c : db.composers) if (Http.matches(c, q, "name", "name_zh_display", "name_en")) { kind = "composer"; match = m("mbid", c.get("mbid"), "canonical_name", c.get("name"), "confidence", 0.9); break; }
            if (match == null) for (M p : db.performers) if (Http.matches(p, q, "name", "name_zh_display", "name_en")) { kind = "performer"; match = m("mbid", p.get("mbid"), "canonical_name", p.get("name"), "confidence", 0.9); break; }
            for (M w : db.works) if (Http.matches(w, q, "title", "title_zh", "title_en", "title_zh_abbr")) {
                M c = db.composer(w.s("composer_mbid"));
                infos.add(m("mbid", w.get("mbid"), "composer", c.get("name"), "work_name", w.get("title"), "work_name_zh", w.get("title_zh"),
                        "catalogue", w.get("opus_number") != null ? w.get("opus_number") : w.get("catalog_type") + " " + w.get("catalog_number"),
                        "composer_mbid", c.get("mbid"), "composer_profile_image_url", c.get("profile_image_url")));
            }
            if (match == null && !infos.isEmpty()) { kind = "work"; match = m("mbid", ((M) infos.get(0)).get("mbid"), "canonical_name", ((M) infos.get(0)).get("work_name"), "confidence", 0.8); }
            if (match == null && q.matches("evt-[a-z0-9-]+")) kind = "event_code";
            return m("category", kind, "normalized", m("query", q), "match_result", match, "events", eventDtos(city == null ? all : scoped, r.user),
                    "total_count", (city == null ? all : scoped).size(), "outside_scope_count", city == null ? 0 : other.size(),
                    "other_events", city == null ? List.of() : eventDtos(other, r.user), "has_scope_filter", city != null,
                    "work_info", infos.isEmpty() ? null : infos.get(0), "work_infos", infos);
        });
        rt.open("GET", "/api/v1/search/composer", r -> {
            String name = r.q("name", r.q("q", ""));
            for (M c : db.composers) if (!name.isBlank() && Http.matches(c, name, "name", "name_zh_display", "name_en", "name_en_display"))
                return m("found", true, "composer_mbid", c.get("mbid"), "composer_name_zh", c.get("name_zh_display"), "composer_profile_image_url", c.get("profile_image_url"));
            return m("found", false);
        });
        rt.open("GET", "/api/v1/search/artist-alias", r -> {
            String name = r.q("name", r.q("q", ""));
            List<M> all = new ArrayList<>(db.performers);
            all.addAll(db.composers);
            for (M p : all) if (!name.isBlank() && Http.matches(p, name, "name", "name_zh_display", "name_en"))
                return m("found", true, "mbid", p.get("mbid"), "name_en", p.get("name_en"), "name_zh", p.get("name_zh_display"));
            return m("found", false);
        });
        rt.open("GET", "/api/v1/recordings/lookup", r -> {
            String url = r.q("apple_music_url"), entity = r.q("entity_mbid");
            M rec = recordingByTrack(url);
            if (rec == null && entity != null) { List<M> recs = recordingsOf(entity, null); rec = recs.isEmpty() ? null : recs.get(0); }
            return lookup(rec, rec == null || url == null || !url.contains("i=") ? null : url.replaceAll(".*[?&]i=(\\d+).*", "$1"));
        });
        rt.open("GET", "/api/v1/recordings/by-track/{track}", r -> lookup(recordingByTrack(r.var("track")), r.var("track")));
        rt.on("GET", "/api/v1/recordings/{track}/like", r -> {
            M a = Store.find(db.activities, "like_key", r.user + "|" + r.var("track"));
            return m("activity_id", a == null ? null : a.get("activity_id"));
        });
        rt.on("POST", "/api/v1/recordings/{track}/like", r -> {
            String key = r.user + "|" + r.var("track"), work = r.need(r.body(), "work_mbid");
            M a = Store.find(db.activities, "like_key", key);
            if (a != null) return m("activity_id", a.get("activity_id"));
            M rec = recordingByTrack(r.var("track")), w = db.work(work);
            if (w == null) throw new Fail(404, "work not found");
            M c = db.composer(w.s("composer_mbid"));
            a = db.addActivity(r.user, "rec", m("canonical_work_mbid", work, "work_name_zh", w.get("title_zh"), "work_name_en", w.get("title_en"),
                    "composer_name_zh", c.get("name_zh_display"), "composer_name_en", c.get("name_en"), "composer_id", c.get("mbid"),
                    "recording_id", rec == null ? null : rec.get("recording_id"), "recording_work_name", w.get("title"),
                    "recording_artist_name", rec == null ? null : rec.get("artist_name"), "recording_artwork_url", rec == null ? null : rec.get("artwork_url"),
                    "recording_album_name", rec == null ? null : rec.get("album_name"), "recording_apple_music_track_id", r.var("track"),
                    "recording_apple_music_track_ids", rec == null ? List.of(r.var("track")) : rec.get("track_ids")));
            a.put("like_key", key);
            return m("activity_id", a.get("activity_id"));
        });
        rt.open("GET", "/api/v1/chronicles", r -> {
            List<String> months = r.query.getOrDefault("month", List.of());
            int day = r.qi("day", -1);
            List<Object> l = new ArrayList<>();
            for (M c : db.chronicles)
                if ((months.isEmpty() || months.stream().anyMatch(x -> Integer.parseInt(x) == Integer.parseInt(c.s("month")))) && (day < 0 || c.i("day", -1) == day)) {
                    // The month by its English name; each work with its title and composer.
                    List<Object> related = new ArrayList<>();
                    for (Object id : c.l("work_mbids")) {
                        M w = db.work(String.valueOf(id)), cmp = w == null ? null : db.composer(w.s("composer_mbid"));
                        if (w != null) related.add(m("title", w.get("title"), "composer_name", cmp == null ? null : cmp.get("name_zh_display"),
                                "canonical_work_mbid", id, "canonical_composer_mbid", w.get("composer_mbid")));
                    }
                    l.add(c.pick("id", "year", "month", "day", "event_type", "cn").with("month", Month.of(Integer.parseInt(c.s("month"))).getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                            "work", c.l("work_mbids"), "person", List.of(), "related_works", related));
                }
            return m("chronicles", l);
        });
        rt.open("GET", "/api/v1/composers/{mbid}/attendance", r -> {
            M c = needComposer(r);
            List<Object> rows = new ArrayList<>();
            if (r.user != null) for (M a : db.attendance.values()) {
                M e = db.event(a.s("event_id"));
                if (!r.user.equals(a.s("user")) || e.l("works").stream().noneMatch(w -> { M wk = db.work(String.valueOf(w)); return wk != null && c.s("mbid").equals(wk.s("composer_mbid")); })) continue;
                M v = db.venue(e.get("venue_id")), city = db.cityOfEvent(e);
                rows.add(m("event_id", e.get("id"), "event_date", e.get("event_date"), "title_zh", e.get("title_zh"), "venue_name_zh", v.get("name_zh"),
                        "city_name_zh", city.get("name_zh"), "status", a.get("status"), "star_rating", a.get("star_rating")));
            }
            return m("composer_mbid", c.get("mbid"), "rows", rows);
        });
        rt.open("GET", "/api/v1/feed/upcoming-events", r -> {
            List<M> up = new ArrayList<>();
            for (M e : sortedEvents()) if (!eventDay(e).isBefore(db.today)) up.add(e);
            return eventDtos(page(up, 0, r.qi("limit", 10)), r.user);
        });
        rt.open("GET", "/api/v1/feed/curated-programs", r -> {
            Map<String, List<Object>> cols = new LinkedHashMap<>();
            for (String g : List.of("short", "medium", "long")) cols.put(g, new ArrayList<>());
            for (M w : db.works) {
                int min = w.i("duration_ms", 0) / 60000;
                String g = min < 20 ? "short" : min < 40 ? "medium" : "long";
                M c = db.composer(w.s("composer_mbid"));
                List<M> recs = recordingsOf(w.s("mbid"), null);
                M rec = recs.isEmpty() ? null : recs.get(0);
                cols.get(g).add(m("card_type", "single_work", "work_mbid", w.get("mbid"), "work_title_zh", w.get("title_zh"), "work_title_en", w.get("title_en"),
                        "work_title_abbr", w.get("title_zh_abbr"), "composer_name_zh", c.get("name_zh_display"), "composer_name_en", c.get("name_en"),
                        "composer_mbid", c.get("mbid"), "composer_profile_image_url", c.get("profile_image_url"), "duration_minutes", min,
                        "featured_recording", rec == null ? null : m("track_ids", rec.get("track_ids"), "artwork_url", rec.get("artwork_url"), "album_name", rec.get("album_name"),
                                "performer_name", rec.get("artist_name"), "recording_id", rec.get("recording_id"), "apple_music_album_id", rec.get("album_id")),
                        "has_podcast", !podcastsFor("work_mbids", w.s("mbid")).isEmpty()));
            }
            String only = r.q("duration_group");
            List<Object> out = new ArrayList<>();
            cols.forEach((g, cards) -> { if (only == null || only.equals(g)) out.add(m("duration_group", g, "cards", cards)); });
            return m("columns", out);
        });
        rt.open("POST", "/api/v1/favorites/resolve", r -> {
            Map<String, Object> b = r.body();
            String work = r.need(b, "work_name"), composer = Http.str(b.get("composer_name")), performer = Http.str(b.get("performer_name")), track = Http.str(b.get("apple_music_track_id"));
            M w = null;
            for (M rec : db.recordings) if (track != null && rec.l("track_ids").contains(track)) w = db.work(rec.s("work_mbid"));
            if (w == null) for (M x : db.works) if (Http.matches(x, work, "title", "title_zh", "title_en") || Http.matches(m("t", work), x.s("title_en"), "t")) { w = x; break; }
            M c = w != null ? db.composer(w.s("composer_mbid")) : null;
            if (c == null && composer != null) for (M x : db.composers) if (Http.matches(x, composer, "name", "name_zh_display", "name_en")) c = x;
            List<Object> perfs = new ArrayList<>();
            M p = null;
            if (performer != null) for (M x : db.performers) if (Http.matches(x, performer, "name", "name_zh_display", "name_en") || Http.matches(m("t", performer), x.s("name"), "t")) {
                p = p == null ? x : p;
                perfs.add(m("mbid", x.get("mbid"), "name", x.get("name"), "name_zh", x.get("name_zh_display"), "role", x.get("classical_role"), "confidence", 0.8));
            }
            return m("work_mbid", w == null ? null : w.get("mbid"), "composer_mbid", c == null ? null : c.get("mbid"), "performer_mbid", p == null ? null : p.get("mbid"),
                    "canonical_work_name", w == null ? null : w.get("title"), "canonical_composer_name", c == null ? null : c.get("name"),
                    "canonical_performer_name", p == null ? null : p.get("name"), "work_name_zh", w == null ? null : w.get("title_zh"),
                    "composer_name_zh", c == null ? null : c.get("name_zh_display"), "performer_name_zh", p == null ? null : p.get("name_zh_display"),
                    "confidence", w == null ? 0.0 : 0.85, "composer_profile_image_url", c == null ? null : c.get("profile_image_url"),
                    "performer_profile_image_url", p == null ? null : p.get("profile_image_url"), "cache_status", "miss", "performers", perfs);
        });

        // home feed
        rt.open("GET", "/api/v1/feed/home", r -> {
            String city = r.q("city_id", r.q("city"));
            M heroEvent = null, heroWork = null;
            for (M e : sortedEvents()) {
                M c = db.cityOfEvent(e);
                if (eventDay(e).isBefore(db.today) || (city != null && !city.equals(c.s("id")) && !city.equalsIgnoreCase(c.s("slug")))) continue;
                M v = db.venue(e.get("venue_id")), w = db.work(String.valueOf(e.l("works").get(0))), cp = db.composer(w.s("composer_mbid"));
                int days = (int) (eventDay(e).toEpochDay() - db.today.toEpochDay());
                heroEvent = m("event_id", e.get("id"), "title_zh", e.get("title_zh"), "title_en", e.get("title_en"), "event_date", e.get("event_date"),
                        "days_until", days, "venue", m("id", v.get("id"), "name_zh", v.get("name_zh"), "name_en", v.get("name_en"), "city", c.get("name_zh")),
                        "image_url", e.get("image_url"), "featured_work", workCard(w), "source", "upcoming", "reason_zh", "即将上演", "reason_en", "Coming up");
                heroWork = m("work_mbid", w.get("mbid"), "work_title_zh", w.get("title_zh"), "work_title_en", w.get("title_en"), "work_title_abbr", w.get("title_zh_abbr"),
                        "composer_mbid", cp.get("mbid"), "composer_name_zh", cp.get("name_zh_display"), "composer_name_en", cp.get("name_en"),
                        "composer_profile_image_url", cp.get("profile_image_url"), "recording_candidate_count", recordingsOf(w.s("mbid"), null).size(),
                        "closest_event", m("event_id", e.get("id"), "event_date", e.get("event_date"), "venue_name_zh", v.get("name_zh"), "venue_name_en", v.get("name_en"),
                                "city_name_zh", c.get("name_zh"), "city_name_en", c.get("name_en"), "days_until", days), "source", "event");
                break;
            }
            M spotlightComposer = db.composers.get((int) (db.today.toEpochDay() % db.composers.size()));
            M featured = worksOf(spotlightComposer.s("mbid")).get(0);
            List<Object> items = new ArrayList<>();
            for (M w : db.works) items.add(m("type", "work", "work", workCard(w), "description", w.get("program_note")));
            List<Object> episodes = new ArrayList<>();
            for (M pod : db.podcasts) episodes.add(m("type", "podcast_episode", "podcast_episode", m("episode_id", pod.get("id"), "podcast_id", pod.get("podcast_id"), "title", pod.get("title"),
                    "podcast_title", pod.get("podcast_channel_name"), "duration_seconds", pod.get("duration_seconds"), "artwork_url", pod.get("artwork_url"), "deep_link_url", "xiang://podcast/" + pod.s("id"))));
            return m("hero_event", heroEvent, "hero_work", heroWork, "evergreen_hero", heroEvent == null ? m("type", "works", "reason_zh", "经典常青", "reason_en", "Evergreen") : null,
                    "composer_spotlight", m("composer_mbid", spotlightComposer.get("mbid"), "name_zh", spotlightComposer.get("name_zh_display"), "name_en", spotlightComposer.get("name_en"),
                            "image_url", spotlightComposer.get("profile_image_url"), "tagline", spotlightComposer.get("bio"), "narrative", spotlightComposer.get("bio_en"), "featured_work", workCard(featured)),
                    "sections", List.of(m("id", "recently-added", "type", "works", "title_zh", "新近加入", "title_en", "Recently added", "layout", "carousel", "items", items),
                            m("id", "podcasts", "type", "podcasts", "title_zh", "播客", "title_en", "Podcasts", "layout", "carousel", "items", episodes)),
                    "podcast_recommendation", ((M) episodes.get(0)).get("podcast_episode"), "recently_played", List.of(), "generated_at", Store.now(), "cache_status", m("home", "fresh"));
        });
    }

    M workCard(M w) {
        M c = db.composer(w.s("composer_mbid"));
        List<M> recs = recordingsOf(w.s("mbid"), null);
        M rec = recs.isEmpty() ? null : recs.get(0);
        return m("work_id", w.get("mbid"), "canonical_work_mbid", w.get("mbid"), "canonical_composer_mbid", c.get("mbid"), "title_zh", w.get("title_zh"),
                "title_en", w.get("title_en"), "composer_zh", c.get("name_zh_display"), "composer_en", c.get("name_en"), "has_movements", rec != null && rec.l("track_ids").size() > 1,
                "apple_music_id", rec == null ? null : rec.get("primary_track_id"), "album_art_url", rec == null ? null : rec.get("artwork_url"),
                "track_ids", rec == null ? null : rec.get("track_ids"));
    }

    List<Object> people(String q) {
        List<Object> out = new ArrayList<>();
        if (q.isBlank()) return out;
        for (M c : db.composers) if (Http.matches(c, q, "name", "name_zh_display", "name_zh_long", "name_en")) out.add(person(c, "composer"));
        for (M p : db.performers) if (Http.matches(p, q, "name", "name_zh_display", "name_en", "primary_instrument")) out.add(person(p, "performer"));
        return out;
    }

    M profile(M p) {
        return p.pick("mbid", "name", "name_zh_display", "name_en", "artist_type", "classical_role", "primary_instrument", "country_code", "bio", "bio_en",
                "profile_image_url").with("name_en_display", p.get("name_en"), "is_star", p.b("is_star"), "is_composer", false, "is_performer", true, "ended", false);
    }

    List<Object> albumsOf(String performerMbid) {
        Map<String, M> albums = new LinkedHashMap<>();
        for (M rec : recordingsBy(performerMbid))
            albums.putIfAbsent(rec.s("album_id"), m("provider_album_id", rec.get("album_id"), "name", rec.get("album_name"), "release_date", rec.get("release_date"),
                    "record_label", rec.get("record_label"), "album_type", "album", "upc", null, "role", "performer"));
        return new ArrayList<>(albums.values());
    }

    M reportDto(M rep) {
        M e = db.event(rep.s("event_id")), u = db.users.get(rep.s("user_id"));
        return rep.pick("id", "event_id", "user_id", "action_type", "action_data", "created_at", "resolved_at", "resolved_by", "status")
                .with("event", m("id", e.get("id"), "display_title", e.get("title_zh"), "event_date", e.get("event_date")),
                        "actor", m("id", rep.get("user_id"), "username", u == null ? null : u.get("handle")));
    }

    M recordingsResponse(Req r, int limit, int offset) {
        M w = needWork(r), c = db.composer(w.s("composer_mbid"));
        String sf = r.q("storefront", "cn");
        List<M> recs = recordingsOf(w.s("mbid"), sf);
        List<Object> out = new ArrayList<>();
        for (M rec : page(recs, offset, limit)) out.add(candidate(rec));
        return m("work_mbid", w.get("mbid"), "work_title", w.get("title"), "composer_name", c.get("name"), "storefront", sf, "recordings", out, "total", recs.size());
    }

    M myAttendances(Req r) {
        List<Object> l = new ArrayList<>();
        for (M a : db.attendance.values()) if (r.user.equals(a.s("user"))) l.add(attendanceDto(a));
        return m("attendances", page(l, r.qi("offset", 0), r.qi("limit", 100)));
    }

    /** The recording holding the track, from a track id or an Apple Music URL (?i=track or /album/.../id). */
    M recordingByTrack(String track) {
        if (track == null) return null;
        java.util.regex.Matcher mt = java.util.regex.Pattern.compile("[?&]i=(\\d+)").matcher(track), ma = java.util.regex.Pattern.compile("/album/(?:[^/?]+/)?(\\d+)").matcher(track);
        if (mt.find()) track = mt.group(1);
        for (M rec : db.recordings) if (rec.l("track_ids").contains(track)) return rec;
        if (ma.find()) return Store.find(db.recordings, "album_id", ma.group(1));
        return null;
    }

    M lookup(M rec, String track) {
        if (rec == null) return m("found", false);
        M w = db.work(rec.s("work_mbid")), c = db.composer(w.s("composer_mbid"));
        return m("found", true, "recording_id", rec.get("recording_id"), "work_mbid", w.get("mbid"), "work_name_zh", w.get("title_zh"),
                "composer_mbid", c.get("mbid"), "composer_name_zh", c.get("name_zh_display"), "composer_profile_image_url", c.get("profile_image_url"),
                "track_id", track == null ? rec.get("primary_track_id") : track, "title", w.get("title"), "performer_name", rec.get("artist_name"), "album_name", rec.get("album_name"),
                "cover_image_url", rec.get("artwork_url"), "apple_music_album_id", rec.get("album_id"), "storefront", rec.get("storefront"));
    }

    M needWork(Req r) { return Store.need(db.works, "mbid", r.var("mbid"), "work"); }
    M needComposer(Req r) { return Store.need(db.composers, "mbid", r.var("mbid"), "composer"); }
    M needPerformer(Req r) { return Store.need(db.performers, "mbid", r.var("mbid"), "performer"); }
}
