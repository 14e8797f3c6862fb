package app.music.playback

/**
 * What the music player is doing: idle, buffering a track, playing or paused at a position,
 * or failed.
 */
sealed class PlaybackState

/** Nothing is loaded. */
data object IdleState : PlaybackState()
