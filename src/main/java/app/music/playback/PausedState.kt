package app.music.playback

/**
 * Paused state with the track and the position in milliseconds.
 */
data class Paused(
    val track: MusicTrack,
    val positionMs: Long,
) : PlaybackState()
