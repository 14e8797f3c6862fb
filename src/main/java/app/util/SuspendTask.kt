/*
 * Runs one of six suspend blocks chosen by an integer kind, with the captured values kept in
 * untyped fields and cast inside each branch. The blocks do the following: derive a darkened
 * accent colour from a cover image, poll a DownloadManager download for progress, emit press
 * interactions, turn horizontal drags into seek positions, emit a possibly delayed press for a
 * clickable node, and animate a scroll. invoke copies the task and passes the receiver scope
 * through savedValue, and run then dispatches on kind.
 */
package app.util

import android.app.DownloadManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.animation.core.animate
import androidx.compose.foundation.AbstractClickableNode
import androidx.compose.foundation.TapIndicationDelay
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableContainerNode
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.node.requireView
import androidx.compose.ui.node.traverseAncestors
import androidx.palette.graphics.Palette
import app.update.Downloader
import app.ui.hero.HeroUiUtils
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.jvm.internal.Ref

/**
 * Suspend blocks selected by [kind]. [savedValue] holds the block's receiver scope;
 * [capturedLong] is a packed [Color] or [Offset], a download id or a duration.
 */
@Suppress("UNCHECKED_CAST")
class SuspendTask(val kind: Int, var savedValue: Any?, val capturedLong: Long, val capturedA: Any?, val capturedB: Any?) {

    /** Runs a fresh copy of this block with [receiver] as its scope. */
    suspend fun invoke(receiver: Any?): Any? {
        // A fresh copy keeps each invocation's receiver separate, so this instance's savedValue is
        // never overwritten.
        val task = SuspendTask(kind, null, capturedLong, capturedA, capturedB)
        // Kinds 2 and 4 never read savedValue, so their receiver is dropped.
        if (kind != 2 && kind != 4) task.savedValue = receiver
        return task.run()
    }

    suspend fun run(): Any? {
        // Each branch casts its fields unchecked, so fields of the wrong type for a kind throw
        // ClassCastException here.
        when (kind) {
            0 -> {
                val coverUrl = capturedA as String?
                val context = capturedB as Context
                // capturedLong holds the packed bits of a Color. That colour is returned whenever
                // any step below fails.
                val fallback = Color(capturedLong.toULong())
                if (coverUrl.isNullOrBlank()) return fallback

                val loader = HeroUiUtils.createImageLoader(context)
                // Palette must read pixels, which hardware bitmaps do not allow, so hardware
                // decoding is turned off.
                val request = ImageRequest.Builder(context)
                    .data(coverUrl)
                    .allowHardware(false)
                    .build()

                // Loader exceptions and error results both end in the fallback colour.
                val result = runCatching { loader.execute(request) }.getOrNull()
                val drawable = (result as? SuccessResult)?.drawable
                    ?: return fallback

                val bitmap = runCatching {
                    if (drawable is BitmapDrawable) {
                        drawable.bitmap
                    } else {
                        // Drawables without an intrinsic size are drawn into a 64 by 64 bitmap.
                        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: 64
                        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: 64
                        val created = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(created)
                        drawable.setBounds(0, 0, canvas.width, canvas.height)
                        drawable.draw(canvas)
                        created
                    }
                }.getOrNull() ?: return fallback
                val palette = runCatching { Palette.Builder(bitmap).generate() }.getOrNull() ?: return fallback
                // -1 is the "no swatch" default, so a swatch whose ARGB int is exactly -1 is also
                // treated as missing and the next palette choice is tried.
                val rgb = palette.getLightVibrantColor(-1).takeIf { it != -1 }
                    ?: palette.getLightMutedColor(-1).takeIf { it != -1 }
                    ?: palette.getDominantColor(-1).takeIf { it != -1 }
                    ?: return fallback
                // Only the RGB channels are scaled, and the new Color has full alpha. For example,
                // a channel of 0.8 becomes 0.52.
                val swatchColor = Color(rgb)
                // Darken the swatch color to 65% of its brightness
                return Color(swatchColor.red * 0.65f, swatchColor.green * 0.65f, swatchColor.blue * 0.65f)
            }
            1 -> {
                // The loop ends when the scope is cancelled, the query returns no cursor or row,
                // or the download reaches a successful or failed state.
                val scope = savedValue as CoroutineScope
                val downloader = capturedA as Downloader
                val onProgress = capturedB as (Int) -> Unit
                while (scope.isActive) {
                    val query = DownloadManager.Query().setFilterById(capturedLong)
                    val progressPercentage = downloader.downloadManager.query(query)?.let { cursor ->
                        cursor.use {
                            if (it.moveToFirst()) {
                                val bytesSoFar =
                                    it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                                val totalSize =
                                    it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                                val status = it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                                // Only these two terminal statuses stop polling, while pending,
                                // running and paused downloads keep being polled.
                                if (status == DownloadManager.STATUS_SUCCESSFUL ||
                                    status == DownloadManager.STATUS_FAILED
                                ) {
                                    null
                                } else {
                                    bytesSoFar to totalSize
                                }
                            } else {
                                null
                            }
                        }
                    }

                    val (bytesSoFar, totalSize) = progressPercentage ?: break
                    // The total stays unknown (not positive) until the server reports it, so no
                    // progress is sent before then.
                    if (totalSize > 0) {
                        val percent = bytesSoFar * 100 / totalSize
                        // Progress is capped at 99, so this loop never reports 100. For example,
                        // 750 of 1000 bytes reports 75.
                        onProgress(percent.toInt().coerceIn(0, 99))
                    }
                    // When the scope is cancelled, delay throws a CancellationException, which
                    // also ends the loop.
                    kotlinx.coroutines.delay(500)
                }
            }
            2 -> {
                // Any press still held is cancelled first, so the interaction source never sees
                // two presses open at once.
                val pressedInteraction = capturedA as MutableState<PressInteraction.Press?>
                val interactionSource = capturedB as MutableInteractionSource?
                pressedInteraction.value?.let { oldValue ->
                    val cancel = PressInteraction.Cancel(oldValue)
                    interactionSource?.emit(cancel)
                    pressedInteraction.value = null
                }

                // capturedLong packs the x float bits in its high 32 bits and the y float bits in
                // its low 32 bits.
                val press = PressInteraction.Press(
                    Offset(Float.fromBits((capturedLong ushr 32).toInt()), Float.fromBits(capturedLong.toInt()))
                )
                interactionSource?.emit(press)
                // The press is kept in the state so the next run of this block can cancel it.
                pressedInteraction.value = press
            }
            3 -> {
                val scope = savedValue as PointerInputScope
                val dragFraction = capturedA as MutableState<Float?>
                val onSeek = capturedB as (Long) -> Unit
                // detectDragGestures handles gestures one after another and only returns when the
                // pointer input scope is cancelled. The fraction is the pointer x over the width,
                // clamped to 0..1. On drag end it is multiplied by capturedLong, so 0.25 with
                // 200000 seeks to 50000. A cancelled drag clears the fraction without seeking.
                scope.detectDragGestures(
                    onDragStart = { offset -> dragFraction.value = (offset.x / scope.size.width).coerceIn(0f, 1f) },
                    onDragEnd = {
                        dragFraction.value?.let { onSeek((it * capturedLong).toLong()) }
                        dragFraction.value = null
                    },
                    onDragCancel = { dragFraction.value = null },
                    onDrag = { change, _ ->
                        dragFraction.value = (change.position.x / scope.size.width).coerceIn(0f, 1f)
                    },
                )
            }
            4 -> {
                val node = capturedA as AbstractClickableNode
                var hasScrollableContainer = false
                // Returning the negated flag stops the traversal at the first enabled scrollable
                // container.
                node.traverseAncestors(ScrollableContainerNode.TraverseKey) {
                    hasScrollableContainer = hasScrollableContainer || (it as ScrollableContainerNode).enabled
                    !hasScrollableContainer
                }
                var delayPressedState = hasScrollableContainer
                if (!delayPressedState) {
                    // A scrolling container in the hosting view hierarchy also delays the press
                    var parent: ViewParent? = node.requireView().parent
                    // The walk ends at the first parent that is not a ViewGroup.
                    while (parent != null && parent is ViewGroup) {
                        if (parent.shouldDelayChildPressedState()) {
                            delayPressedState = true
                            break
                        }
                        parent = parent.parent
                    }
                }
                // If the coroutine is cancelled during this delay, no press is emitted.
                if (delayPressedState) delay(TapIndicationDelay)

                val press = PressInteraction.Press(
                    Offset(Float.fromBits((capturedLong ushr 32).toInt()), Float.fromBits(capturedLong.toInt()))
                )
                (capturedB as MutableInteractionSource).emit(press)
                node.pressInteraction = press
            }
            else -> {
                // Every kind other than 0 to 4, negatives included, runs this scroll branch.
                val scrollScope = savedValue as ScrollScope
                val scrollingLogic = capturedA as ScrollingLogic
                val previousValue = capturedB as Ref.FloatRef
                val offset =
                    Offset(Float.fromBits((capturedLong ushr 32).toInt()), Float.fromBits(capturedLong.toInt()))
                // The ScrollingLogic scope turns the two-dimensional offset into one distance
                // along its scroll axis.
                val target = with(scrollingLogic) { offset.toFloat() }
                // Each frame scrolls only the difference between the animated value and the
                // distance already consumed. For example, at value 30 with 20 consumed it calls
                // scrollBy(10). If scrollBy consumes less, the shortfall is included in the next
                // frame's request.
                animate(0f, target) { value, _ ->
                    previousValue.element += scrollScope.scrollBy(value - previousValue.element)
                }
            }
        }
        // Every branch except kind 0, which returns its colour earlier, finishes with Unit.
        return Unit
    }
}
