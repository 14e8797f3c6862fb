package app.music.playback

import android.util.Log
import app.di.ProviderFactory
import com.apple.android.music.playback.controller.MediaPlayerController

class PlayerControllerHolder(private val provider: ProviderFactory) {
    private val lock = Any()
    private val listeners = mutableListOf<Any>()
    private var controller: MediaPlayerController? = null

    /**
     * Release errors are logged and swallowed, and the reference is cleared anyway; the lock lets
     * concurrent calls release it once.
     */
    fun invalidate() {
        synchronized(lock) {
            controller?.let { c ->
                runCatching { c.release() }.onFailure {
                    Log.w("MediaPlayerCtrl", "release failed during invalidate", it)
                }
                controller = null
            }
        }
    }
}
