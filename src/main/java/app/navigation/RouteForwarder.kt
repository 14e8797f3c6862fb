/*
 * Adapts a single-argument callback so each caller hands over a raw value and the callback
 * receives what kind selects. Most kinds wrap a String id in a Route, some pull an id field out of
 * a DTO or row, and a few pass the value through. Each call casts its argument to the type its
 * kind expects, so a mismatched argument throws ClassCastException. No state is kept between
 * calls. Kinds beyond 28, and negative kinds, fall to the last branch, which wraps the argument in
 * an event detail route.
 */
package app.navigation

import app.event2.ArtistInfo
import app.composer.ComposerRow
import com.ixrolin.xiang.data.dto.ComposerWorkDto
import com.ixrolin.xiang.data.dto.HeroWorkDto
import com.ixrolin.xiang.data.dto.LikerSummaryDto
import com.ixrolin.xiang.data.dto.RecentAlbumRecord
import com.ixrolin.xiang.ui.navigation.Route

/**
 * One-argument callback that forwards its argument to [callback], mostly
 * wrapped in the [Route] chosen by [kind].
 */
class RouteForwarder(
    @JvmField val kind: Int,
    @JvmField val callback: (Any?) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> { // EventDetail(eventId)
                val s = p1 as String
                callback(Route.EventDetail(s))
            }
            1 -> { // WorkDetail(workId)
                val s = p1 as String
                callback(Route.WorkDetail(s))
            }
            // Only this kind passes a second argument to AlbumDetail; kinds 4 and 10 use the
            // one-argument form.
            2 -> { // AlbumDetail(albumId, "cn")
                val s = p1 as String
                callback(Route.AlbumDetail(s, "cn"))
            }
            // Kinds 0, 3, 6, 21 and 25 behave identically, all building an event detail route from
            // the string.
            3 -> { // EventDetail variant
                val s = p1 as String
                callback(Route.EventDetail(s))
            }
            4 -> { // AlbumDetail(albumId) variant
                val s = p1 as String
                callback(Route.AlbumDetail(s))
            }
            5 -> { // LibraryPlaylistDetail(playlistId)
                val s = p1 as String
                callback(Route.LibraryPlaylistDetail(s))
            }
            6 -> { // EventDetail variant
                val s = p1 as String
                callback(Route.EventDetail(s))
            }
            7 -> { // WorkDetail variant 2
                val s = p1 as String
                callback(Route.WorkDetail(s))
            }
            8 -> { // ComposerDetail(composerId)
                val s = p1 as String
                callback(Route.ComposerDetail(s))
            }
            9 -> { // PerformerDetail(performerId)
                val s = p1 as String
                callback(Route.PerformerDetail(s))
            }
            10 -> { // AlbumDetail variant 2
                val s = p1 as String
                callback(Route.AlbumDetail(s))
            }
            // Example: a 620-character string reaches the callback as its first 500 characters,
            // while a string of 500 or fewer characters is passed as is.
            11 -> { // Caps the text at 500 characters.
                val s = p1 as String
                val trimmed = if (s.length > 500) s.take(500) else s
                callback(trimmed)
            }
            // Kinds 12 and 13 forward the artist's mbid itself, not a route, so the callback
            // receives the raw field value.
            12 -> {
                val info = p1 as ArtistInfo
                val mbid = info.mbid
                callback(mbid)
            }
            13 -> {
                val info = p1 as ArtistInfo
                val mbid = info.mbid
                callback(mbid)
            }
            // Rows without a composer mbid are dropped silently, and the callback is not called at
            // all.
            14 -> {
                val row = p1 as ComposerRow
                val mbid = row.composerMbid
                if (mbid != null) callback(mbid)
            }
            15 -> {
                val row = p1 as ComposerRow
                val mbid = row.composerMbid
                if (mbid != null) callback(mbid)
            }
            // Kinds 16 to 18 forward the work's mbid field unchanged; kind 19 does the same with
            // workMbid from a hero work.
            16 -> {
                val work = p1 as ComposerWorkDto
                val mbid = work.mbid
                callback(mbid)
            }
            17 -> {
                val work = p1 as ComposerWorkDto
                val mbid = work.mbid
                callback(mbid)
            }
            18 -> {
                val work = p1 as ComposerWorkDto
                val mbid = work.mbid
                callback(mbid)
            }
            19 -> {
                val work = p1 as HeroWorkDto
                val id = work.workMbid
                callback(id)
            }
            // Forwards the record's album id field rather than a route.
            20 -> {
                val rec = p1 as RecentAlbumRecord
                callback?.invoke(rec.appleMusicAlbumId)
            }
            21 -> { // EventDetail(eventId)
                val s = p1 as String
                callback(Route.EventDetail(s))
            }
            22 -> { // WorkDetail(workId)
                val s = p1 as String
                callback(Route.WorkDetail(s))
            }
            23 -> { // Forwards the id unchanged.
                val s = p1 as String
                callback(s)
            }
            // A liker with a null handle triggers nothing; otherwise the callback receives a user
            // profile route.
            24 -> {
                val dto = p1 as LikerSummaryDto
                val handle = dto.handle
                if (handle != null) callback(Route.UserProfile(handle))
            }
            25 -> { // EventDetail(eventId)
                val s = p1 as String
                callback(Route.EventDetail(s))
            }
            26 -> { // WorkDetail(workId)
                val s = p1 as String
                callback(Route.WorkDetail(s))
            }
            27 -> { // ComposerDetail(composerId)
                val s = p1 as String
                callback(Route.ComposerDetail(s))
            }
            28 -> { // PerformerDetail(performerId)
                val s = p1 as String
                callback(Route.PerformerDetail(s))
            }
            else -> {
                val id = p1 as String
                callback(Route.EventDetail(id))
            }
        }
    }
}
