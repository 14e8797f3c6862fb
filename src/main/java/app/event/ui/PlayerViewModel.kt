/*
 * Exposes the music player's playbackState and artworkColors and the podcast holder's stateCopy as
 * properties of one ViewModel.
 */
package app.event.ui

import androidx.lifecycle.ViewModel
import app.music.playback.MusicPlayerManager
import app.playback.PlaybackHolder

class PlayerViewModel(
    val musicPlayer: MusicPlayerManager,
    val podcastPlayer: PlaybackHolder
) : ViewModel() {

    val musicPlaybackState = musicPlayer.playbackState

    val podcastPlaybackState = podcastPlayer.stateCopy

    val musicStatus = musicPlayer.artworkColors
}
