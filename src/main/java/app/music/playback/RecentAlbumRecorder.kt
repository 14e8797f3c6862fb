/*
 * Watches the player's playback state and saves the album of each newly playing track to the
 * recent-album store. Album details come from a recording lookup when it succeeds, and otherwise
 * from the track's own fields. The public fields hold the last recorded track id, when it was
 * recorded, the latest playing position and whether playback is on.
 */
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
     * The SupervisorJob keeps one failing child from cancelling the others, and the empty handler
     * discards uncaught exceptions.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> })

    var lastTrackId: String? = null
    var timestampMs: Long = 0
    var positionMs: Long = 0
    var isPlaying: Boolean = false

    suspend fun recordRecentAlbum(track: MusicTrack) {
        val look = runCatching {
            recordingsApi.lookupRecording(track.appleMusicTrackId, country = null)
        }.getOrNull()

        // Lookup values take priority over track fields. With no album id from either source,
        // nothing is saved.
        val albumId = look?.appleMusicAlbumId ?: track.appleMusicAlbumId ?: return
        val albumTitle = look?.albumName ?: track.albumTitle ?: ""

        val normalizedId = albumId.trim()
        // An id that is blank after trimming is not saved.
        if (normalizedId.isEmpty()) return

        // A blank title is replaced by a localized default string.
        val normalizedTitle = albumTitle.trim().ifEmpty {
            recentStore.context.getString(R.string.data_recent_album_default_title)
        }
        val normalizedArtist = look?.performerName ?: track.performerName
        val normalizedArtwork = look?.coverImageUrl ?: track.artworkUrl
        // Instant.toString gives an ISO-8601 UTC timestamp.
        val recordedAtIso = Instant.now().toString()

        val record = RecentAlbumRecord(
            apple_music_album_id = normalizedId,
            title = normalizedTitle,
            artist = normalizedArtist,
            artwork_url = normalizedArtwork,
            recorded_at = recordedAtIso,
        )
        recentStore.save(record, normalizedId)
    }

    /**
     * Follows the player for the application's lifetime and records the album of each track that
     * starts playing; a track already recorded is not recorded again while it keeps playing or is
     * paused and resumed.
     */
    suspend fun recordHistory() {
        player.playbackState.collect { state ->
            isPlaying = state is PlayingState
            if (state !is PlayingState) return@collect
            // positionMs is updated only while playing, so it keeps the last playing position
            // after a pause.
            positionMs = state.positionMs
            val trackId = state.track.appleMusicTrackId
            if (trackId == lastTrackId) return@collect
            // lastTrackId is set before recording. If nothing gets saved, for example because
            // there is no album id, the same track is not tried again while it stays current.
            lastTrackId = trackId
            timestampMs = System.currentTimeMillis()
            // This call suspends inside the collector, so later states are not processed until the
            // lookup and save finish.
            recordRecentAlbum(state.track)
        }
    }
}
