package image

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri

import request.Options

class UriCacheKeyer : Keyer {
    override fun cacheKey(data: Any, options: Options): String {
        val uri = data as Uri
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Resource URIs get the night-mode bits appended, so light and dark versions of one
            // resource are cached separately.
            val currentUiMode = options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            "$uri-$currentUiMode"
        } else {
            uri.toString()
        }
    }
}
