package playback

import app.music.playback.IdleState

/**
 * The music player's idle and stopped states as RootContent names them: the player manager shows
 * both as IdleState (no track, or any SDK state other than playing or paused).
 */
typealias PlaybackIdle = IdleState

typealias PlaybackStopped = IdleState
