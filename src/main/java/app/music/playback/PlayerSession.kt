package app.music.playback

import android.content.Context
import android.util.Log
import app.error.ErrorChannel
import com.ixrolin.xiang.cn.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Failures in the scope are only logged. They never reach errorBus.
 */
class PlayerSession(
    val player: MusicPlayer,
    val errorBus: ErrorChannel,
    val context: Context,
) {
    var currentMessage: String? = null

    // Main-thread scope; a failing child neither cancels the others nor crashes the app.
    val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            Log.e("PlayerSession", "session coroutine failed", throwable)
        },
    )

    /**
     * Shows each new playback error of the player once on the error bus; a blank message shows the
     * generic network playback error. Leaving the error state lets the same message show again.
     */
    suspend fun collectPlaybackErrors() {
        player.playbackState.collect { state ->
            if (state !is ErrorState) {
                currentMessage = null
                return@collect
            }
            if (state.message == currentMessage) return@collect
            currentMessage = state.message
            errorBus.show(state.message.ifBlank { context.getString(R.string.playback_error_network) })
        }
    }
}
