/*
 * Supplies Coil cache keys for Uri data, keeping android.resource images separate per night-mode
 * setting.
 */
package image

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri

import coil.key.Keyer
import coil.request.Options

class UriCacheKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: Options): String {
        val uri = data
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Masking keeps only the night bits, e.g. 32 when night mode is on, giving keys like
            // uri-32.
            val currentUiMode = options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            "$uri-$currentUiMode"
        } else {
            uri.toString()
        }
    }
}
