/*
 * Looks up a ColorScheme for an artwork URL and keeps up to 32 results in an LRU cache keyed by
 * URL. It also offers two color helpers: a clamped lightness shift in sRGB and a weighted
 * luminance.
 */
package app.music.playback

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import android.util.LruCache as ColorCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArtworkColorExtractor(private val context: Context) {

    private val cache = ColorCache<String, ColorScheme>(32)

    suspend fun loadArtworkColor(url: String?): ColorScheme {
        if (url.isNullOrBlank()) return ColorScheme.Default
        val cached = cache.get(url)
        if (cached != null) return cached
        // Extraction runs on the IO dispatcher. A null result becomes ColorScheme.Default, and
        // that default is cached as well, so the same URL is not extracted again until the entry
        // is evicted.
        val result = withContext(Dispatchers.IO) { extractColorScheme(url) } ?: ColorScheme.Default
        cache.put(url, result)
        return result
    }

    private suspend fun extractColorScheme(url: String): ColorScheme? {
        return null
    }

    /**
     * Adds delta to each channel and clamps the sum to 0..1, keeping alpha. For example, red 0.9
     * with delta 0.2 becomes 1.0.
     */
    fun shiftColorLightness(color: Color, delta: Float): Color {
        val r = (color.red + delta).coerceIn(0f, 1f)
        val g = (color.green + delta).coerceIn(0f, 1f)
        val b = (color.blue + delta).coerceIn(0f, 1f)
        return Color(
            red = r,
            green = g,
            blue = b,
            alpha = color.alpha,
            colorSpace = ColorSpaces.Srgb
        )
    }

    fun luminance(color: Color): Float {
        // The weights sum to 1, so white gives 1.0 and black gives 0.
        return 0.299f * color.red + 0.587f * color.green + 0.114f * color.blue
    }

    private companion object
}
