/*
 * Produces JPEG thumbnail bytes for WeChat share messages from an optional image URL, running on
 * the IO dispatcher. encodeForWeChat loads the image with Coil as a software bitmap, or uses a
 * blank white 300-pixel square when there is no URL or loading fails, then hands it to
 * compressThumbnail. compressThumbnail scales the longest side down to a limit, flattens
 * transparency onto white, and tries descending JPEG qualities until the output fits 32,768 bytes.
 * If the 300-pixel pass cannot fit, a loaded image gets a second pass at 150 pixels with its own
 * quality list; otherwise the result is null.
 */
package app.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import java.io.ByteArrayOutputStream
import kotlin.math.max
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThumbnailEncoder(private val context: Context) {

    companion object {
        private const val TAG = "XiangWeChatThumb"

        /**
         * Tried in order on the first pass; the first quality whose output fits the byte limit
         * wins.
         */
        private val QUALITY_LEVELS = intArrayOf(80, 65, 50, 35, 20, 10)
        /**
         * Used only for the 150-pixel retry of a loaded image.
         */
        private val FALLBACK_QUALITY_LEVELS = intArrayOf(70, 55, 40, 25, 10)
    }

    suspend fun encodeForWeChat(imageUrl: String?): ByteArray? = withContext(Dispatchers.IO) {
        val bitmap = if (imageUrl != null) fetchBitmap(imageUrl) else null
        // With no URL or a failed load, a white square still gives the message a thumbnail.
        val source = bitmap ?: createBlankBitmap(300)
        val encoded = compressThumbnail(source, 300, QUALITY_LEVELS)
        // Only the blank bitmap created here is recycled; the fetched bitmap is still needed for
        // the retry below.
        if (bitmap == null) source.recycle()
        if (encoded != null) return@withContext encoded

        // A blank source that failed to fit gets no retry, so the method returns null.
        if (bitmap != null) {
            val thumb = compressThumbnail(bitmap, 150, FALLBACK_QUALITY_LEVELS)
            bitmap.recycle()
            return@withContext thumb
        }
        null
    }

    /**
     * Returns null when loading throws, when the result is not a SuccessResult, or when it carries no
     * drawable.
     */
    private suspend fun fetchBitmap(url: String): Bitmap? {
        // A new loader is built on each call; allowHardware(false) asks for a bitmap that is not
        // hardware-backed, so it can later be drawn onto a software Canvas.
        val imageLoader = ImageLoader(context)
        val request = ImageRequest.Builder(context).data(url).allowHardware(false).build()
        val result = runCatching { imageLoader.execute(request) }
        // Cancellation is rethrown so the coroutine still stops; any other failure is logged and
        // turns into null.
        result.onFailure { e ->
            if (e is CancellationException) throw e
            Log.w(TAG, "fetchBitmap failed for $url: ${e.message}")
        }
        return result.getOrNull()
            ?.let { it as? SuccessResult }?.drawable?.toSoftwareBitmap()
    }

    private fun createBlankBitmap(size: Int): Bitmap =
        createBitmap(size, size).also { bmp -> Canvas(bmp).drawColor(Color.WHITE) }

    /**
     * Returns JPEG bytes of at most 32,768, or null when even the last quality in the list is too
     * big.
     */
    private fun compressThumbnail(source: Bitmap, maxSize: Int, qualityLevels: IntArray): ByteArray? {
        var bitmap = source
        val maxDimension = max(bitmap.width, bitmap.height)
        // Downscale if needed and flatten onto an opaque white background
        // before JPEG encoding.
        if (maxDimension > maxSize || bitmap.hasAlpha()) {
            // Example: a 600x400 image with maxSize 300 gets scale 0.5 and becomes 300x200; a
            // 200x100 image with alpha keeps scale 1 and is only flattened onto white.
            val scale = if (maxDimension > maxSize) maxSize.toFloat() / maxDimension else 1f
            // coerceAtLeast(1) keeps a very thin image from rounding to a zero dimension, which
            // createBitmap would reject.
            val newWidth = (bitmap.width * scale).toInt().coerceAtLeast(1)
            val newHeight = (bitmap.height * scale).toInt().coerceAtLeast(1)
            val canvasBmp = createBitmap(newWidth, newHeight).also {
                val c = Canvas(it)
                c.drawColor(Color.WHITE)
                val src = if (maxDimension > maxSize) {
                    bitmap.scale(newWidth, newHeight)
                } else bitmap
                c.drawBitmap(src, 0f, 0f, null)
                // The scaled copy is temporary and freed here; the caller's source bitmap is left
                // alone.
                if (src !== bitmap) src.recycle()
            }
            bitmap = canvasBmp
        }
        for (quality in qualityLevels) {
            val bytes = ByteArrayOutputStream().use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
                stream.toByteArray()
            }
            if (bytes.size <= 32_768) return bytes
        }
        return null
    }

    /**
     * Converts any drawable to a bitmap, returning null if a BitmapDrawable holds no bitmap or the
     * conversion throws.
     */
    private fun Drawable.toSoftwareBitmap(): Bitmap? {
        return runCatching {
            when (this) {
                is BitmapDrawable -> {
                    val bmp = bitmap ?: return null
                    // A hardware bitmap is round-tripped through lossless PNG bytes to get a
                    // decoded software copy.
                    if (bmp.config == Bitmap.Config.HARDWARE) {
                        ByteArrayOutputStream().use { baos ->
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos)
                            val bytes = baos.toByteArray()
                            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        }
                    } else bmp
                }
                else -> {
                    // Drawables with no positive intrinsic size are rendered at 100 pixels on that
                    // side.
                    val w = intrinsicWidth.takeIf { it > 0 } ?: 100
                    val h = intrinsicHeight.takeIf { it > 0 } ?: 100
                    val bmp = createBitmap(w, h)
                    setBounds(0, 0, w, h)
                    draw(Canvas(bmp))
                    bmp
                }
            }
        }.onFailure { e ->
            Log.w(TAG, "toSoftwareBitmap failed: ${e.message}")
        }.getOrNull()
    }
}
