/*
 * One function object whose action depends on kind. Kind 1 formats a localized nudge from an Int,
 * kind 0 opens a podcast playlist link, and any other kind opens p1 as a URI. Each branch casts
 * p1, so an argument of the wrong type throws ClassCastException.
 */
package app.home

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import com.ixrolin.xiang.cn.R
import app.explore.PodcastPlaylist

class ExternalLinkLauncher(
    private val context: Context,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * The LazyItemScope is ignored; this constructor always selects kind 0.
     */
    constructor(scope: LazyItemScope, context: Context) : this(context, 0)

    override operator fun invoke(p1: Any?): Any? {
        return when (kind) {
            1 -> {
                val number = p1 as Int
                context.getString(R.string.profile_expiry_nudge, number)
            }
            0 -> {
                val explorePlaylist = p1 as PodcastPlaylist
                // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
                // Activity.
                val intent = Intent("android.intent.action.VIEW",
                    Uri.parse("https://music.apple.com/playlist/${explorePlaylist.id}")
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // A missing app to handle the link is ignored; other failures are rethrown.
                runCatching { context.startActivity(intent) }
                    .exceptionOrNull()
                    ?.let { if (it !is ActivityNotFoundException) throw it }
                // The branch yields Unit so that the when matches the Any? return type.
                Unit
            }
            else -> {
                // ActivityNotFoundException is not caught in this branch, so it reaches the
                // caller.
                val intent = Intent("android.intent.action.VIEW", Uri.parse(p1 as String))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
                Unit
            }
        }
    }
}
