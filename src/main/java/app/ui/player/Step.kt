package app.ui.player

import androidx.lifecycle.ViewModel
import app.playback.PlaybackHolder

/** The podcast sheet's view model (graph case 36): it exposes the podcast player's state. */
class Step(val podcastPlayer: PlaybackHolder) : ViewModel() {
    val state = podcastPlayer.stateCopy
}
