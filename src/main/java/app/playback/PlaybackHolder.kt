package app.playback

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import podcast.PodcastIdle
import podcast.PodcastPlaybackState

/**
 * The podcast player's holder (one per app, provider 226). It holds the podcast playback state
 * that [app.event.ui.PlayerViewModel] exposes; it starts Idle.
 */
class PlaybackHolder {
    private val state = MutableStateFlow<PodcastPlaybackState>(PodcastIdle)

    val stateCopy: StateFlow<PodcastPlaybackState> = state.asStateFlow()
}
