package app.music.playback

/**
 * Playback state for a playing track and its position in milliseconds.
 */
data class PlayingState(
    val track: MusicTrack,
    val positionMs: Long,
) : PlaybackState()
