package app.playback2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badges.ProfileBadgeViewModel
import app.music.playback.MusicPlayerManager
import kotlinx.coroutines.launch

/**
 * Holds no state of its own; each property passes through a flow from the player manager or the
 * badge store.
 */
class NowPlayingViewModel2(
    private val playerManager: MusicPlayerManager,
    private val profileBadgeStore: ProfileBadgeViewModel
) : ViewModel() {
    // 暴露播放器状态流与个人徽章流
    val isPlaying = playerManager.playbackState
    val playbackProgress = playerManager.queueState
    val currentTrack = playerManager.lyricsState
    val repeatMode = playerManager.durationState
    val profileBadges = profileBadgeStore.badgesFlow

    init {
        viewModelScope.launch {
        }
    }
}
