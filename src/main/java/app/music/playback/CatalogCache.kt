package app.music.playback

import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory catalogue metadata written by [app.music.CatalogFetcher]: songs keyed by track id, or by
 * `"$trackId|$languageTag"` when a language was asked for.
 */
class CatalogCache {
    val songs: MutableMap<String, CatalogSong> = ConcurrentHashMap()
}
