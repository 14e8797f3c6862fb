/*
 * Stand-in (not the real service): a small working replacement of the Apple Music web API
 * (api.music.apple.com) on loopback — catalogue search, albums, songs, storefronts, and the user's
 * library (albums, playlists, creating playlists, adding to the library). Requests must carry a
 * developer token issued by the backend replacement (BackendServer, /api/v1/music/developer-token);
 * /v1/me/... also needs a Music-User-Token, whose library is kept in memory.
 *
 * Started by BackendServer.main, or AppleMusicServer.start(port) (0 = any free port).
 */
package stubs.backend;

import com.sun.net.httpserver.HttpServer;
import stubs.backend.Http.Fail;
import stubs.backend.Http.Req;
import stubs.backend.Http.Router;
import stubs.backend.Http.Status;
import stubs.backend.Store.M;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static stubs.backend.Http.page;
import static stubs.backend.Store.m;

public final class AppleMusicServer {
    private final HttpServer server;
    private final List<M> albums, storefronts, catalogPlaylists = new ArrayList<>();
    private final Map<String, M> songs = new LinkedHashMap<>();
    /** Music-User-Token -> library: albums (catalog album ids), songs, playlists. */
    private final Map<String, M> libraries = new HashMap<>();
    private int seq = 1;

    private AppleMusicServer(int port) throws IOException {
        M seed = Store.load(BackendServer.seedDir(), "applemusic.json");
        albums = new ArrayList<>();
        storefronts = new ArrayList<>();
        java.time.LocalDate today = java.time.LocalDate.now(Store.ZONE);
        for (Object o : seed.l("albums")) {
            M a = (M) o;
            if (a.containsKey("releaseDayOffset")) a.put("releaseDate", today.plusDays(a.i("releaseDayOffset", 0)).toString());
            int n = 1;
            for (Object s : a.l("songs")) songs.put(((M) s).s("id"), ((M) s).with("albumId", a.s("id"), "trackNumber", n++, "discNumber", 1));
            albums.add(a);
        }
        for (Object o : seed.l("storefronts")) storefronts.add((M) o);
        for (Object o : seed.l("playlists")) catalogPlaylists.add((M) o);
        Router router = new Router();
        router.before = this::authenticate;
        routes(router);
        server = Http.serve(port, router);
    }

    public static AppleMusicServer start(int port) throws IOException { return new AppleMusicServer(port); }
    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public void stop() { server.stop(0); }

    /**
     * Only tokens that BackendServer recorded in `DEVELOPER_TOKENS` and that have not expired pass
     * here. The real Apple Music API instead accepts any developer token that is a JWT signed with
     * the developer's MusicKit key.
     */
    private void authenticate(Req r, boolean open) {
        String h = r.header("Authorization");
        Long exp = h == null || !h.startsWith("Bearer ") ? null : BackendServer.DEVELOPER_TOKENS.get(h.substring(7).trim());
        if (exp == null || exp < System.currentTimeMillis()) throw new Fail(401, "developer token missing or not issued by the backend");
        if (!open) {
            String ut = r.header("Music-User-Token");
            if (ut == null || ut.isBlank()) throw new Fail(403, "Music-User-Token required");
            r.user = ut;
        }
    }

    private M library(Req r) {
        return libraries.computeIfAbsent(r.user, k -> m("albums", new ArrayList<>(), "songs", new ArrayList<>(), "playlists", new ArrayList<>()));
    }

    private M album(String id) { return Store.find(albums, "id", id); }

    /**
     * Here every album, song and catalog playlist gets artwork of a fixed 1200 by 1200 on one
     * made-up host. Apple Music reports each item's own artwork size and serves it from its own
     * image hosts.
     */
    private M artwork(String id) { return m("width", 1200, "height", 1200, "url", "https://media.example/albums/" + id + "/{w}x{h}bb.jpg"); }

    private M albumAttrs(M a) {
        return a.pick("name", "artistName", "genreNames", "releaseDate", "recordLabel", "upc")
                .with("artwork", artwork(a.s("id")), "url", "https://music.apple.com/cn/album/" + a.s("id"), "trackCount", a.l("songs").size());
    }

    private M songRes(M s, String sf) {
        M a = album(s.s("albumId"));
        return m("id", s.get("id"), "type", "songs", "href", "/v1/catalog/" + sf + "/songs/" + s.s("id"),
                "attributes", s.pick("name", "durationInMillis", "trackNumber", "discNumber", "composerName", "workName")
                        .with("artistName", a.get("artistName"), "albumName", a.get("name"), "artwork", artwork(a.s("id")),
                                "previews", List.of(m("url", "https://media.example/previews/" + s.s("id") + ".m4a"))));
    }

    private M albumRes(M a, String sf, boolean withTracks, String user) {
        M res = m("id", a.get("id"), "type", "albums", "href", "/v1/catalog/" + sf + "/albums/" + a.s("id"), "attributes", albumAttrs(a));
        if (withTracks) {
            List<Object> tracks = new ArrayList<>();
            for (Object s : a.l("songs")) tracks.add(songRes((M) s, sf));
            M lib = user == null ? null : libraries.get(user);
            List<Object> inLib = new ArrayList<>();
            if (lib != null && lib.l("albums").contains(a.s("id"))) inLib.add(m("id", "l." + a.s("id"), "type", "library-albums", "href", "/v1/me/library/albums/l." + a.s("id")));
            res.put("relationships", m("tracks", m("data", tracks), "library", m("data", inLib)));
        }
        return res;
    }

    private M libraryAlbumRes(String catalogId) {
        M a = album(catalogId);
        return m("id", "l." + catalogId, "type", "library-albums", "href", "/v1/me/library/albums/l." + catalogId,
                "attributes", m("name", a.get("name"), "artistName", a.get("artistName"), "artwork", artwork(catalogId), "trackCount", a.l("songs").size(),
                        "genreNames", a.get("genreNames"), "playParams", m("id", "l." + catalogId, "kind", "album", "isLibrary", true, "catalogId", catalogId)),
                "relationships", m("catalog", m("data", List.of(m("id", catalogId, "type", "albums")))));
    }

    private M libraryTrack(M s) {
        M a = album(s.s("albumId"));
        return m("id", "i." + s.s("id"), "type", "library-songs", "attributes", s.pick("name", "durationInMillis", "trackNumber", "discNumber")
                .with("artistName", a.get("artistName"), "albumName", a.get("name"), "artwork", artwork(a.s("id")), "genreNames", a.get("genreNames"),
                        "playParams", m("id", "i." + s.s("id"), "kind", "song", "isLibrary", true, "catalogId", s.get("id"))));
    }

    private M playlistRes(M p) {
        return m("id", p.get("id"), "type", "library-playlists", "attributes", m("name", p.get("name"), "canEdit", true, "dateAdded", p.get("dateAdded"),
                "description", p.get("description") == null ? null : m("standard", p.get("description"))));
    }

    private M playlist(Req r) { return Store.need(Store.castList(library(r).l("playlists")), "id", r.var("id"), "playlist"); }

    /** Orders library items (kept in the order they were added) by the sort key asked for; a leading '-' reverses. */
    private List<Object> sorted(List<Object> l, Req r) {
        String sort = r.q("sort", "dateAdded"), key = sort.replaceFirst("^-", "");
        if (!key.equals("dateAdded")) l.sort(Comparator.comparing(o -> Objects.toString(((M) ((M) o).get("attributes")).get(key), ""), String.CASE_INSENSITIVE_ORDER));
        if (sort.startsWith("-")) Collections.reverse(l);
        return l;
    }

    private M listPage(List<Object> all, Req r, String path) {
        int off = r.qi("offset", 0), lim = r.qi("limit", 25);
        List<Object> data = page(all, off, lim);
        return m("data", data, "next", off + data.size() < all.size() ? path + "?offset=" + (off + data.size()) : null, "meta", m("total", all.size()));
    }

    private void requireStorefront(String sf) { if (Store.find(storefronts, "id", sf) == null) throw new Fail(404, "unknown storefront " + sf); }

    private void routes(Router rt) {
        rt.open("GET", "/v1/storefronts/{sf}", r -> m("data", List.of(sfRes(Store.need(storefronts, "id", r.var("sf"), "storefront")))));
        // Always answers with the first seeded storefront, whichever Music-User-Token is sent.
        // Apple Music answers with the storefront of that user's account.
        rt.on("GET", "/v1/me/storefront", r -> m("data", List.of(sfRes(storefronts.get(0)))));
        rt.open("GET", "/v1/catalog/{sf}/search", r -> {
            requireStorefront(r.var("sf"));
            String term = r.q("term", "").replace('+', ' ');
            List<Object> hits = new ArrayList<>(), songHits = new ArrayList<>();
            for (M a : albums) {
                boolean songMatch = a.l("songs").stream().anyMatch(s -> Http.matches((M) s, term, "name", "composerName", "workName"));
                if (Http.matches(a, term, "name", "artistName") || songMatch) hits.add(albumRes(a, r.var("sf"), false, null));
            }
            for (M s : songs.values()) if (Http.matches(s, term, "name", "composerName", "workName")) songHits.add(songRes(s, r.var("sf")));
            int lim = r.qi("limit", 25);
            String types = r.q("types", "albums");
            M results = new M();
            if (types.contains("albums")) results.put("albums", m("data", page(hits, r.qi("offset", 0), lim)));
            if (types.contains("songs")) results.put("songs", m("data", page(songHits, r.qi("offset", 0), lim)));
            return m("results", results);
        });
        rt.open("GET", "/v1/catalog/{sf}/albums", r -> {
            requireStorefront(r.var("sf"));
            String ids = r.q("ids"), upc = r.q("filter[upc]");
            List<Object> out = new ArrayList<>();
            for (M a : albums)
                if ((ids != null && List.of(ids.split(",")).contains(a.s("id"))) || (upc != null && List.of(upc.split(",")).contains(a.s("upc"))))
                    out.add(albumRes(a, r.var("sf"), false, null));
            return m("data", out);
        });
        rt.open("GET", "/v1/catalog/{sf}/albums/{id}", r -> {
            requireStorefront(r.var("sf"));
            M a = album(r.var("id"));
            if (a == null) throw new Fail(404, "album not found");
            return m("data", List.of(albumRes(a, r.var("sf"), true, r.header("Music-User-Token"))));
        });
        rt.open("GET", "/v1/catalog/{sf}/albums/{id}/tracks", r -> {
            M a = album(r.var("id"));
            if (a == null) throw new Fail(404, "album not found");
            List<Object> l = new ArrayList<>();
            for (Object s : a.l("songs")) l.add(songRes((M) s, r.var("sf")));
            return m("data", l);
        });
        rt.open("GET", "/v1/catalog/{sf}/playlists", r -> {
            List<Object> out = new ArrayList<>();
            for (String id : r.q("ids", "").split(",")) {
                M p = Store.find(catalogPlaylists, "id", id);
                // `playlistType` is always `editorial` in this stub. In Apple Music the attribute
                // also takes other values, such as `user-shared` or `personal-mix`.
                if (p != null) out.add(m("id", id, "type", "playlists", "href", "/v1/catalog/" + r.var("sf") + "/playlists/" + id,
                        "attributes", m("name", p.get("name"), "curatorName", p.get("curatorName"), "artwork", artwork(id), "playlistType", "editorial",
                                "url", "https://music.apple.com/cn/playlist/" + id, "description", m("standard", p.get("description"), "short", p.get("description")))));
            }
            return m("data", out);
        });
        rt.open("GET", "/v1/catalog/{sf}/songs", r -> {
            List<Object> out = new ArrayList<>();
            for (String id : r.q("ids", "").split(",")) if (songs.containsKey(id)) out.add(songRes(songs.get(id), r.var("sf")));
            return m("data", out);
        });
        rt.open("GET", "/v1/catalog/{sf}/songs/{id}", r -> {
            M s = songs.get(r.var("id"));
            if (s == null) throw new Fail(404, "song not found");
            return m("data", List.of(songRes(s, r.var("sf"))));
        });

        rt.on("GET", "/v1/me/library/albums", r -> {
            List<Object> l = new ArrayList<>();
            for (Object id : library(r).l("albums")) l.add(libraryAlbumRes(String.valueOf(id)));
            return listPage(sorted(l, r), r, "/v1/me/library/albums");
        });
        rt.on("GET", "/v1/me/library/albums/{id}", r -> m("data", List.of(libraryAlbumRes(libraryAlbumId(r)))));
        rt.on("GET", "/v1/me/library/albums/{id}/tracks", r -> {
            List<Object> l = new ArrayList<>();
            for (Object s : album(libraryAlbumId(r)).l("songs")) l.add(libraryTrack((M) s));
            return listPage(l, r, "/v1/me/library/albums/" + r.var("id") + "/tracks");
        });
        rt.on("GET", "/v1/me/library/playlists", r -> {
            List<Object> l = new ArrayList<>();
            for (Object p : library(r).l("playlists")) l.add(playlistRes((M) p));
            return listPage(sorted(l, r), r, "/v1/me/library/playlists");
        });
        rt.on("GET", "/v1/me/library/playlists/{id}", r -> m("data", List.of(playlistRes(playlist(r)))));
        rt.on("GET", "/v1/me/library/playlists/{id}/tracks", r -> {
            List<Object> l = new ArrayList<>();
            for (Object id : playlist(r).l("tracks")) if (songs.containsKey(String.valueOf(id))) l.add(libraryTrack(songs.get(String.valueOf(id))));
            return listPage(l, r, "/v1/me/library/playlists/" + r.var("id") + "/tracks");
        });
        rt.on("POST", "/v1/me/library/playlists", r -> {
            Map<String, Object> b = r.body();
            M attrs = b.get("attributes") instanceof Map ? (M) Store.norm(b.get("attributes")) : null;
            if (attrs == null || attrs.s("name") == null || attrs.s("name").isBlank()) throw new Fail(400, "attributes.name is required");
            M p = m("id", "p." + (seq++), "name", attrs.get("name"), "description", attrs.get("description"), "dateAdded", Store.now(), "tracks", new ArrayList<>());
            addTracks(p, ((M) Store.norm(b)).get("relationships"));
            library(r).l("playlists").add(p);
            return new Status(201, m("data", List.of(playlistRes(p))));
        });
        rt.on("POST", "/v1/me/library/playlists/{id}/tracks", r -> {
            addTracks(playlist(r), m("tracks", Store.norm(r.body())));
            return new Status(204, null);
        });
        rt.on("POST", "/v1/me/library", r -> {
            M lib = library(r);
            int added = 0;
            for (Map.Entry<String, List<String>> q : r.query.entrySet()) {
                String kind = q.getKey().replace("ids[", "").replace("]", "");
                for (String v : q.getValue()) for (String id : v.split(",")) {
                    if (kind.equals("albums") && album(id) != null) { if (!lib.l("albums").contains(id)) lib.l("albums").add(id); added++; }
                    else if (kind.equals("songs") && songs.containsKey(id)) {
                        if (!lib.l("songs").contains(id)) lib.l("songs").add(id);
                        String albumId = songs.get(id).s("albumId");
                        if (!lib.l("albums").contains(albumId)) lib.l("albums").add(albumId);
                        added++;
                    } else throw new Fail(400, "unknown resource " + kind + " " + id);
                }
            }
            if (added == 0) throw new Fail(400, "ids[albums] or ids[songs] required");
            return new Status(202, null);
        });
        rt.on("GET", "/v1/me/library/search", r -> {
            String term = r.q("term", "").replace('+', ' '), types = r.q("types", "library-albums,library-playlists");
            M lib = library(r), results = new M();
            List<Object> as = new ArrayList<>(), ps = new ArrayList<>();
            for (Object id : lib.l("albums")) if (Http.matches(album(String.valueOf(id)), term, "name", "artistName")) as.add(libraryAlbumRes(String.valueOf(id)));
            for (Object p : lib.l("playlists")) if (Http.matches((M) p, term, "name", "description")) ps.add(playlistRes((M) p));
            if (types.contains("library-albums")) results.put("library-albums", m("data", page(as, 0, r.qi("limit", 25))));
            if (types.contains("library-playlists")) results.put("library-playlists", m("data", page(ps, 0, r.qi("limit", 25))));
            return m("results", results);
        });
    }

    private M sfRes(M sf) { return m("id", sf.get("id"), "type", "storefronts", "attributes", sf.pick("name", "defaultLanguageTag", "supportedLanguageTags")); }

    private String libraryAlbumId(Req r) {
        String id = r.var("id").replaceFirst("^l\\.", "");
        if (!library(r).l("albums").contains(id)) throw new Fail(404, "library album not found");
        return id;
    }

    /** Adds {tracks: {data: [{id, type}]}} song ids (catalog or library "i." ids) to the playlist. */
    private void addTracks(M playlist, Object relationships) {
        if (!(relationships instanceof M rel) || !(rel.get("tracks") instanceof M tracks)) return;
        for (Object t : tracks.l("data")) {
            String id = ((M) t).s("id").replaceFirst("^i\\.", "");
            if (!songs.containsKey(id)) throw new Fail(400, "unknown song " + id);
            playlist.l("tracks").add(id);
        }
    }
}
