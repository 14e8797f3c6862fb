package app.music.playback

import android.content.Context
import android.util.Log
import app.error.ErrorChannel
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
}
