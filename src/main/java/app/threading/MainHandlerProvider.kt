/*
 * Each invocation returns a new Handler bound to the main Looper.
 */
package app.threading

import android.os.Handler
import android.os.Looper

/** `{ Handler(Looper.getMainLooper()) }` */
internal class MainHandlerProvider : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())

    companion object {
        val instance = MainHandlerProvider()
    }
}
