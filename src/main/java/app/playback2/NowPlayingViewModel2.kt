package app.playback2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badges.ProfileBadgeViewModel
import app.music.playback.MusicPlayerManager
import app.music.playback.PausedState
import app.music.playback.PlayingState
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
    val playbackState = playerManager.playbackState
    val queueState = playerManager.queueState
    val artworkColors = playerManager.artworkColors
    val durationState = playerManager.durationState
    val profileBadges = profileBadgeStore.badgesFlow

    init {
        viewModelScope.launch {
        }
    }

    /**
     * ActionRunner kind 20 (NowPlayingUi's "toggle"): playing pauses, paused resumes, and any other
     * state is ignored. Only the pause path stamps the user-action time (lastUserActionAt, the
     * manager's lastUserSkipMs).
     */
    fun toggle() {
        when (playbackState.value) {
            is PlayingState -> {
                playerManager.lastUserSkipMs = System.currentTimeMillis()
                playerManager.controller().pause()
            }
            is PausedState -> playerManager.play()
            else -> Unit
        }
    }

    /** ActionRunner kind 21 (NowPlayingUi's "skipNext"): the manager's skipToNext, i.e. skipNext. */
    fun skipNext() = playerManager.skipNext()

    /** ActionRunner kind 22 (NowPlayingUi's "skipPrevious"): the time is stamped even when there is no previous item. */
    fun skipPrevious() {
        playerManager.lastUserSkipMs = System.currentTimeMillis()
        if (playerManager.controller().canSkipToPreviousItem()) {
            playerManager.controller().skipToPreviousItem()
        }
    }

    /** ViewEventDispatcher kind 26 (NowPlayingUi's "seekTo"). */
    fun seekTo(positionMs: Long) = playerManager.seekTo(positionMs)
}
