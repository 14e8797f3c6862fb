/*
 * Returns a value picked by the integer kind. Kind 1 finishes the task of the Activity behind the
 * context and returns Unit. Every other kind builds a SampleData with its defaults and passes it
 * to SecurePrefs.create under a store name. Kind 0 and kind 2 each have their own name, and any
 * other value uses a third.
 */
package app.music.playback

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import app.prefs.SecurePrefs
import app.security.SampleData

class DeferredProvider(
    private val context: Context,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            val t = SampleData(context)
            t.applyDefaults()
            SecurePrefs.create(context,
                "xiang_musickit",
                t.build()
            )
        }
        1 -> {
            var c = context
            var act: Activity? = null
            // Unwraps ContextWrapper layers until an Activity turns up. If a context that is not a
            // wrapper is reached first, the loop breaks with act still null and no task is
            // finished.
            while (act == null) {
                if (c is Activity) act = c else c = (c as? ContextWrapper ?: break).baseContext
            }
            act?.finishAndRemoveTask()
            Unit
        }
        2 -> {
            val t = SampleData(context)
            t.applyDefaults()
            SecurePrefs.create(context,
                "xiang_last_user",
                t.build()
            )
        }
        else -> {
            // Any kind other than 0, 1 or 2 (for example 3 or -1) lands here.
            val t = SampleData(context)
            t.applyDefaults()
            SecurePrefs.create(
                context,
                "xiang_tokens",
                t.build()
            )
        }
    }
}
