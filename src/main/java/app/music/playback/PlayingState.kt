package app.music.playback

/**
 * Playing state with the track and the position in milliseconds.
 */
data class Playing(
    val track: MusicTrack,
    val positionMs: Long,
) : PlaybackState()
