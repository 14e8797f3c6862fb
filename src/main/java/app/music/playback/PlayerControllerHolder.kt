/*
 * Pairs a provider of Apple Music MediaPlayerController with a lock, a listener list and the
 * current controller. invalidate releases that controller under the lock and leaves the field
 * null.
 */
package app.music.playback

import android.util.Log
import javax.inject.Provider
import com.apple.android.music.playback.controller.MediaPlayerController

class PlayerControllerHolder(val controllerProvider: Provider<MediaPlayerController>) {
    val lock = Any()
    val listeners = mutableListOf<MediaPlayerController.Listener>()
    var controller: MediaPlayerController? = null

    fun invalidate() {
        synchronized(lock) {
            // With no controller held, invalidate does nothing.
            controller?.let { c ->
                runCatching { c.release() }.onFailure {
                    Log.w("MediaPlayerCtrl", "release failed during invalidate", it)
                }
                controller = null
            }
        }
    }
}
