package app.music.playback

/**
 * Where the queue's context run came from: an album or a playlist (with its id and full track
 * list, saved in the queue snapshot as "album"/"playlist"), or no context at all.
 */
sealed interface ContextSource

data class AlbumContext(val id: String, val tracks: List<MusicTrack>) : ContextSource

data class PlaylistContext(val id: String, val tracks: List<MusicTrack>) : ContextSource

/** No album or playlist: tracks queued on their own (saved as "isolated"). */
data object DefaultSource : ContextSource
