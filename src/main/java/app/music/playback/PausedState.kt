package app.music.playback

/**
 * Playback state for a paused track and its position in milliseconds.
 */
data class PausedState(
    val track: MusicTrack,
    val positionMs: Long,
) : PlaybackState()
