package app.music.playback

import app.api.RecordingsApi
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.RecentAlbumRecord
import data.cache.RecentAlbumCache
import java.time.Instant
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class RecentAlbumRecorder(
    private val player: MusicPlayer,
    private val recordingsApi: RecordingsApi,
    private val recentStore: RecentAlbumCache,
) {
    companion object

    /**
     * SupervisorJob keeps one failed child from cancelling the others, and the empty handler
     * discards exceptions.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> })

    var pendingTitle: String? = null
    var timestampMs: Long = 0
    var positionMs: Long = 0
    var isPlaying: Boolean = false

    suspend fun recordRecentAlbum(track: MusicTrack) {
        // A failed lookup leaves look null, so the track's own fields are used.
        val look = runCatching {
            recordingsApi.lookupRecording(track.id, country = null)
        }.getOrNull()

        // Lookup values win over track values; with no album id from either, nothing is recorded.
        val albumId = look?.albumId ?: track.albumId ?: return
        val albumTitle = look?.workTitle ?: track.title ?: ""

        val normalizedId = albumId.trim()
        // A whitespace-only id is treated as missing.
        if (normalizedId.isEmpty()) return

        // A blank title is replaced by the localized default title.
        val normalizedTitle = albumTitle.trim().ifEmpty {
            recentStore.context.getString(R.string.data_recent_album_default_title)
        }
        val normalizedArtist = look?.artistName ?: track.performerName
        val normalizedArtwork = look?.artworkTemplateUrl ?: track.artworkUrl
        // ISO-8601 instant in UTC, ending in "Z".
        val recordedAtIso = Instant.now().toString()

        val chunk = RecentAlbumRecord(
            albumId = normalizedId,
            albumTitle = normalizedTitle,
            artistName = normalizedArtist,
            artworkUrl = normalizedArtwork,
            recordedAt = recordedAtIso,
        )
        // The record is stored under the trimmed id.
        recentStore.save(chunk, normalizedId)
    }
}
