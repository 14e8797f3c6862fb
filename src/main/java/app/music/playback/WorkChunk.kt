package app.music.playback

/**
 * Groups a list of tracks with an optional event id.
 */
data class WorkChunk(
    val tracks: List<MusicTrack>,
    val eventId: String?,
)
