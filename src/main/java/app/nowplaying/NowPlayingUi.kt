/*
 * Builds the now-playing screen in Jetpack Compose, and also holds a set of unrelated static
 * helpers in one companion object. NowPlayingScreen gets a y0_2 view model and reads its five
 * state sources. It picks the track to show, wraps the view model's seekTo, toggle, skipNext and
 * skipPrevious methods as callbacks, and hands everything to NowPlayingContent, which passes it to
 * the r0_2 content lambda. Within the shown code, ArtworkAndTrackInfo calls ArtworkImage and
 * TrackInfo, and PlaybackProgress calls SeekBar. Every composable follows the same order: compute
 * per-argument change flags, either bypass or emit the body, then store a lambda built from its
 * own arguments on the object comp.r() returns. The other helpers cover index and argument checks,
 * packing a tagged float into a Long, interpolation, choosing which views a Sentry replay masks,
 * saveable state, and sharing an event image through a FileProvider.
 */
package app.nowplaying

import app.navigation.e1_2
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.VectorDrawable
import android.media.AudioManager
import android.provider.Settings
import android.support.v4.media.session.h_2
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.ExtractedText
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.d_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.core.content.FileProvider
import androidx.lifecycle.a1_2
import b0.g_2
import b0.l
import app.music.playback.g1_2
import app.music.playback.h1_2
import app.music.playback.i1_2
import app.music.playback.j1_2
import app.music.playback.t0_2
import app.music.playback.v1_2
import c0.e2_2
import c0.m1_2
import c0.q1_2
import app.material.shape.i_2
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.EventDto
import app.auth.t_2
import app.curated.p_2
import app.compose.lazy.c0_2
import app.compose.lazy.d0_2
import eh.l0_2
import app.dispatch3.k0_2
import g8.u_2
import io.sentry.e4_2
import io.sentry.l1_2
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Arrays
import java.util.Locale
import k2.r1_2
import l7.s_2
import app.async.u0_2
import app.playback2.f_2
import app.playback2.h0_2
import app.playback2.j0_2
import app.playback2.m0_2
import app.playback2.r0_2
import app.playback2.y0_2
import o0.f0_2
import app.ui.common.j_2
import app.ui.common.q_2
import app.ui.common.v_2
import pg.a0_2
import r1.n0_2
import r1.w_2
import app.ui.coroutine.b7_2
import app.ui.coroutine.g7_2
import app.ui.coroutine.g8_2
import app.ui.coroutine.l8_2
import app.ui.coroutine.m3_2
import app.ui.coroutine.m7_2
import app.ui.coroutine.m8_2
import app.ui.coroutine.u3_2
import v.z_2
import y0.i2_2
import y0.n_2
import y0.o_2
import y0.q0
import y0.r_2
import y0.v0_2
import y0.y_2

abstract class NowPlayingUi {

    abstract fun onError(throwable: Throwable)

    abstract fun onResult(result: o8.i_2)

    companion object {
        // @JvmField exposes this as a plain mutable static field, so Java code reads and writes it
        // directly with no accessor; it starts out null.
        @JvmField
        var primaryIcon: x1.e_2? = null

        @JvmField
        var secondaryIcon: x1.e_2? = null

        // Position check: valid positions run from 0 to size inclusive. Index 3 with size 3 passes
        // here, while checkElementIndex rejects it. Any failure throws IndexOutOfBoundsException
        // with the message badPositionIndex builds for the label "index".
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badPositionIndex(index, size, "index"))
            }
        }

        // Validates a sub-range from start to end in a sequence of size elements; the first
        // condition passes exactly the triples with 0 <= start <= end <= size. For the message,
        // start is blamed first, then end. The ordering itself is reported only when both lie
        // inside 0..size. Example: start 5, end 3, size 10 picks the end-less-than-start template
        // with 3 and 5 as its arguments; start 5, end 12 picks badPositionIndex's message for the
        // end index.
        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            e8.a_2.M("end index (%s) must not be less than start index (%s)", end, start)
                        } else {
                            badPositionIndex(end, size, "end index")
                        }
                    } else {
                        badPositionIndex(start, size, "start index")
                    }
                )
            }
        }

        // The caller builds the message before this runs, so even a passing check pays for that
        // string. A false expression throws IllegalStateException with the message unchanged.
        @JvmStatic
        fun checkState(message: String, expression: Boolean) {
            if (!expression) {
                throw IllegalStateException(message)
            }
        }

        // Keeps a Boolean holder created with false and returns it. A second stored value, built
        // by g_2 from interactionSource and that holder, goes to y0.e_2.f along with
        // interactionSource. The holder is never replaced, so a new interactionSource keeps the
        // same holder object while only the g_2 value is rebuilt.
        @JvmStatic
        fun rememberInteractionState(interactionSource: l, composer: o_2): v0_2 {
            val comp = composer as r_2
            var state = comp.G()
            val empty: q0 = n_2.a
            if (state === empty) {
                state = y0.e_2.O(false, q0.f)
                comp.b0(state)
            }
            val isActive = state as v0_2
            val sourceChanged = comp.f(interactionSource)
            var effect = comp.G()
            // The g_2 value is rebuilt when comp.f reports interactionSource as different, or on
            // the first pass, when comp.G() returns the n_2.a marker. Otherwise the value read
            // back by comp.G() is used as is.
            if (sourceChanged || effect === empty) {
                effect = g_2(interactionSource, isActive, null, 1)
                comp.b0(effect)
            }
            y0.e_2.f(effect as dg.e_2, interactionSource, comp)
            return isActive
        }

        // Only cornerFamily 1 selects ce.d_2. 0 and every other value, negative ones included,
        // fall back to i_2. Example: 2 returns an i_2 and 1 returns a ce.d_2.
        @JvmStatic
        fun createCornerTreatment(cornerFamily: Int): h_2 {
            if (cornerFamily != 0) {
                if (cornerFamily != 1) {
                    return i_2()
                }
                return ce.d_2()
            }
            return i_2()
        }

        @JvmStatic
        fun launchFuture(executor: p8.h_2, tag: String, block: dg.a_2): i3.l {
            return k7.g_2.A(f8.o_2(executor, tag, block, 0))
        }

        // Fast cube root: bit-level initial guess refined by two Newton steps.
        @JvmStatic
        fun fastCbrt(value: Float): Float {
            // The first guess comes from integer arithmetic on the float's raw bits: a third of
            // them plus a fixed offset. The number of corrections does not adapt to the input;
            // exactly two Newton steps always follow.
            val guess = java.lang.Float.intBitsToFloat(
                ((java.lang.Float.floatToRawIntBits(value).toLong() and 0x1ffffffffL) / 3).toInt() + 709952852
            )
            // Newton's step for x^3 = value: x minus a third of (x - value / x^2). Example: with
            // value 8 and a guess of exactly 2, value / 4 is 2, the correction is 0 and 2 comes
            // back unchanged. A guess of 2.2 moves to about 2.018 after one step.
            val refined = guess - (guess - value / (guess * guess)) * 0.33333334f
            return refined - (refined - value / (refined * refined)) * 0.33333334f
        }

        // Builds one replay view-hierarchy node for view: b_2 for an ImageView, c_2 for a TextView
        // and a_2 for anything else, each linked to parent. io.sentry.android.replay.util.c_2.b
        // returns a pair whose first item is used as the visibility flag and whose second is the
        // visible Rect, which is stored on the node unchanged. shouldMask is decided once and
        // shared by all three kinds, and images narrow it further.
        @JvmStatic
        fun createViewHierarchyNode(
            view: View,
            parent: io.sentry.android.replay.viewhierarchy.d_2?,
            options: e4_2
        ): io.sentry.android.replay.viewhierarchy.d_2 {
            val visibility = io.sentry.android.replay.util.c_2.b(view)
            val isVisible = visibility.a as Boolean
            val visibleRect = visibility.b as Rect
            // Explicit unmask markers win over mask markers; class lists are checked last.
            val shouldMask = run {
                // A view judged not visible is never masked, whatever its tags or class say.
                if (!isVisible) {
                    return@run false
                }
                val tag = view.tag as? String
                // Tags are lowercased with Locale.ROOT before the substring test, so
                // "Sentry-Unmask" and "header sentry-unmask" both match. A tag that is not a
                // String skips this test, and the R.id.sentry_privacy tag is checked next.
                if (tag != null && tag.lowercase(Locale.ROOT).contains("sentry-unmask")) {
                    return@run false
                }
                if (view.getTag(R.id.sentry_privacy) == "unmask") {
                    return@run false
                }
                val maskTag = view.tag as? String
                if (maskTag != null && maskTag.lowercase(Locale.ROOT).contains("sentry-mask")) {
                    return@run true
                }
                if (view.getTag(R.id.sentry_privacy) == "mask") {
                    return@run true
                }
                // Both class lists are compared with every class in the superclass chain by fully
                // qualified name, so listing a base class covers all its subclasses. Example: if
                // android.widget.TextView is on the unmask list, a Button stays unmasked even when
                // another of its ancestors is on the mask list, because the unmask walk runs
                // first.
                var unmaskClass: Class<*>? = view.javaClass
                val unmaskViewClasses = options.experimental.a.d
                while (unmaskClass != null) {
                    if (unmaskViewClasses.contains(unmaskClass.name)) {
                        return@run false
                    }
                    unmaskClass = unmaskClass.superclass
                }
                var maskClass: Class<*>? = view.javaClass
                val maskViewClasses = options.experimental.a.c
                while (maskClass != null) {
                    if (maskViewClasses.contains(maskClass.name)) {
                        return@run true
                    }
                    maskClass = maskClass.superclass
                }
                false
            }
            // TextView nodes hold the text layout wrapped in l1_2 (null when the view has no
            // layout yet), the text colour and the total left and top padding, along with the
            // size, elevation and mask flag.
            if (view is TextView) {
                val layout = view.layout
                val textLayout = if (layout != null) l1_2(layout) else null
                // ORing in 0xff000000 sets the alpha byte to fully opaque, so a half-transparent
                // 0x80FF0000 becomes 0xFFFF0000. The stored colour never carries the view's
                // transparency.
                val textColor = view.currentTextColor or 0xff000000.toInt()
                val paddingLeft = view.totalPaddingLeft
                // If reading totalPaddingTop throws NullPointerException, extendedPaddingTop is
                // used instead, so the node is still created.
                val paddingTop = try {
                    view.totalPaddingTop
                } catch (e: NullPointerException) {
                    view.extendedPaddingTop
                }
                view.x
                view.y
                val width = view.width
                val height = view.height
                // Elevation accumulates down the tree: the node gets its own view.elevation plus
                // parent.c, or plus 0 when there is no parent. Example: a child at 2 under a
                // parent node whose c is 4 gets 6.
                val parentElevation = if (parent != null) parent.c else 0.0f
                val elevation = view.elevation + parentElevation
                return io.sentry.android.replay.viewhierarchy.c_2(
                    textLayout, textColor, paddingLeft, paddingTop,
                    width, height, elevation, parent, shouldMask, visibleRect
                )
            }
            if (view is ImageView) {
                view.x
                view.y
                val width = view.width
                val height = view.height
                val parentElevation = if (parent != null) parent.c else 0.0f
                val elevation = view.elevation + parentElevation
                // An image is masked only when the view as a whole is masked and its drawable can
                // show content. A null drawable and the Inset, Color, Vector and Gradient drawable
                // types stay unmasked. Any drawable type not listed here is masked, and a
                // BitmapDrawable depends on its bitmap.
                val shouldMaskImage = if (shouldMask) {
                    val drawable = view.drawable
                    if (drawable != null) {
                        if (drawable is InsetDrawable || drawable is ColorDrawable || drawable is VectorDrawable ||
                            drawable is GradientDrawable
                        ) {
                            false
                        } else if (drawable is BitmapDrawable) {
                            // Tiny or recycled bitmaps are not worth masking.
                            val bitmap = drawable.bitmap
                            // Both sides must be larger than 10 px: a 10 x 200 bitmap stays
                            // unmasked, an 11 x 11 one is masked, and a null or recycled bitmap is
                            // never masked.
                            !(bitmap == null || bitmap.isRecycled || bitmap.height <= 10 || bitmap.width <= 10)
                        } else {
                            true
                        }
                    } else {
                        false
                    }
                } else {
                    false
                }
                return io.sentry.android.replay.viewhierarchy.b_2(width, height, elevation, parent, shouldMaskImage, visibleRect)
            }
            // Every other view gets a plain a_2 node with its size, accumulated elevation and
            // shouldMask, with no check on its content.
            view.x
            view.y
            val width = view.width
            val height = view.height
            val parentElevation = if (parent != null) parent.c else 0.0f
            val elevation = view.elevation + parentElevation
            return io.sentry.android.replay.viewhierarchy.a_2(width, height, elevation, parent, shouldMask, visibleRect)
        }

        // Calls toString on Any?, so a null value still gives a message starting with "null"
        // instead of throwing.
        @JvmStatic
        fun unsupportedTypeMessage(value: Any?): String {
            return value.toString() + " cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
        }

        @JvmStatic
        fun generationalId(workSpec: q_2): j_2 {
            return j_2(workSpec.a, workSpec.t)
        }

        // Gets an s_2 view model from the provider that a3.m builds with store, s_2.c and the
        // b5.a_2.b extras. The key is "androidx.lifecycle.ViewModelProvider.DefaultKey:" followed
        // by the class's qualified name, so every call asks the provider for the same key.
        @JvmStatic
        fun obtainViewModel(store: a1_2): s_2 {
            val extras = b5.a_2.b
            val provider = a3.m(store, s_2.c, extras)
            val modelClass = s_2::class
            // Local and anonymous classes have no qualified name in Kotlin reflection, so the call
            // fails at once with IllegalArgumentException instead of building a key ending in
            // null.
            val qualifiedName = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            return provider.u(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName") as s_2
        }

        @JvmStatic
        fun getKey(event: KeyEvent): Long {
            return e8.a_2.c(event.keyCode)
        }

        // 4294967296 is 1 shl 32, so the result carries tag bit 32 above the value's float bits. A
        // Double is narrowed to Float first and loses precision beyond about seven significant
        // digits. Example: doubleToSp(1.0) gives 0x13F800000.
        @JvmStatic
        fun doubleToSp(value: Double): Long {
            return packTextUnit(4294967296L, value.toFloat())
        }

        // Same packing as doubleToSp, for an Int. Example: intToSp(14) gives 0x141600000, because
        // 14f has the bit pattern 0x41600000. Ints above 2^24 in size can lose precision when
        // turned into Float.
        @JvmStatic
        fun intToSp(value: Int): Long {
            return packTextUnit(4294967296L, value.toFloat())
        }

        // Maps KeyEvent.ACTION_DOWN (0) to 2 and ACTION_UP (1) to 1. Any other action, such as
        // ACTION_MULTIPLE, maps to 0.
        @JvmStatic
        fun getKeyEventType(event: KeyEvent): Int {
            val action = event.action
            if (action != 0) {
                if (action != 1) {
                    return 0
                }
                return 1
            }
            return 2
        }

        // Folds the two 32-bit halves together with xor before truncating, so both halves affect
        // the hash. Example: 0x100000001 gives 1 xor 1 = 0, and 0x500000003 gives 5 xor 3 = 6.
        @JvmStatic
        fun hashLong(value: Long): Int {
            return (value xor (value ushr 32)).toInt()
        }

        // True only when the handle position from manager.i(isStartHandle) lies inside the bounds
        // that a.a_2.V derives from manager.d's coordinates. A null manager.d or null coordinates
        // give false.
        @JvmStatic
        fun isHandleVisible(manager: f0_2, isStartHandle: Boolean): Boolean {
            val layoutState = manager.d
            if (layoutState != null) {
                val coordinates = layoutState.c()
                if (coordinates != null) {
                    val bounds = a.a_2.V(coordinates)
                    val position = manager.i(isStartHandle)
                    val left = bounds.a
                    val right = bounds.c
                    val x = q1.c_2.d(position)
                    // Both axes use inclusive edges, so a handle exactly on the left, right, top
                    // or bottom edge still counts as visible.
                    if (left <= x && x <= right) {
                        val top = bounds.b
                        val bottom = bounds.d
                        val y = q1.c_2.e(position)
                        if (top <= y && y <= bottom) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        // Bits 32 to 39 hold the tag written by packTextUnit. A value with none of them set, such
        // as a bare float bit pattern, counts as unspecified. Example: intToSp(14) has bit 32 set,
        // so it is not unspecified.
        @JvmStatic
        fun isUnspecified(textUnit: Long): Boolean {
            return (textUnit and 0xff00000000L) == 0L
        }

        // A null rate is accepted only when allowNull is true. Otherwise the value must lie in the
        // closed range 0.0 to 1.0, and NaN fails. Example: 0.0 and 1.0 pass; 1.0000001 and -0.1
        // fail.
        @JvmStatic
        fun isValidRate(rate: Double?, allowNull: Boolean): Boolean {
            if (rate == null) {
                return allowNull
            }
            return !rate.isNaN() && rate >= 0.0 && rate <= 1.0
        }

        @JvmStatic
        fun futureOf(context: uf.i_2, block: dg.e_2): i3.l {
            return k7.g_2.A(f8.o_2(context, a0_2.DEFAULT, block))
        }

        // Weighted blend: fraction * stop + (1 - fraction) * start. fraction is not bounded: 0.25
        // between 0 and 8 gives 2, while 1.5 extrapolates to 12.
        @JvmStatic
        fun lerp(start: Float, stop: Float, fraction: Float): Float {
            return fraction * stop + (1 - fraction) * start
        }

        // Rounds the scaled difference with Math.round, which rounds .5 up: lerpInt(0.5f, 10, 15)
        // computes 2.5, rounds it to 3 and returns 13. The difference is computed as an Int, so a
        // start and stop far enough apart can overflow before the conversion to Double.
        @JvmStatic
        fun lerpInt(fraction: Float, start: Int, stop: Int): Int {
            return start + Math.round((stop - start).toDouble() * fraction).toInt()
        }

        // Interpolates two packed text units. Either side being untagged (see isUnspecified)
        // throws. The two e3.m.b results must also pass e3.n_2.a; if not, the exception message
        // names both through e3.n_2.b.
        @JvmStatic
        fun lerpTextUnit(start: Long, stop: Long, fraction: Float): Long {
            if (isUnspecified(start) || isUnspecified(stop)) {
                throw IllegalArgumentException("Cannot perform operation for Unspecified type.")
            }
            if (!e3.n_2.a(e3.m.b(start), e3.m.b(stop))) {
                val message = "Cannot perform operation for " + e3.n_2.b(e3.m.b(start)) + " and " +
                    e3.n_2.b(e3.m.b(stop))
                throw IllegalArgumentException(message)
            }
            // The tag bits come from start (0xff00000000 and start). Only the float parts, read
            // through e3.m.c, are blended by lerp before packTextUnit packs them again.
            return packTextUnit(0xff00000000L and start, lerp(e3.m.c(start), e3.m.c(stop), fraction))
        }

        @JvmStatic
        fun lineSequence(reader: BufferedReader): lg.i_2 {
            val lines = bg.c_2(reader, 0)
            return lg.a_2(lines)
        }

        // Top bar row with three parts: a leading 44-size button whose content depends on
        // isExpanded; a centre box that shows the title block only when hasTitles is true; and a
        // trailing 44-size button with the f_2.e content. onNavigate and earnedBadgeTypes reach
        // only the centre block, through m0_2.
        @JvmStatic
        fun NowPlayingTopBar(
            track: t0_2,
            earnedBadgeTypes: Set<*>,
            isExpanded: Boolean,
            onLeadingAction: dg.a_2,
            onNavigate: dg.c_2,
            onTrailingAction: dg.a_2,
            composer: o_2,
            changed: Int
        ) {
            val comp = composer as r_2
            comp.T(1018355100)
            // Each argument owns a 3-bit slot starting at bit 1: track at 2/4, earnedBadgeTypes at
            // 16/32, isExpanded at 128/256, and so on up to onTrailingAction at 65536/131072. A
            // slot gets its higher value when the comp check (f, h or g) returns true and its
            // lower value otherwise, ORed onto changed.
            val dirty = changed or (if (comp.f(track)) 4 else 2) or (if (comp.h(earnedBadgeTypes)) 32 else 16) or
                (if (comp.g(isExpanded)) 256 else 128) or (if (comp.h(onLeadingAction)) 2048 else 1024) or
                (if (comp.h(onNavigate)) 16384 else 8192) or (if (comp.h(onTrailingAction)) 131072 else 65536)
            // 0x12493 keeps bit 0 plus the lower flag of all six slots. The result equals 74898
            // (0x12492) only when bit 0 is clear and every slot holds its lower flag. Only then,
            // and only if comp.x() also returns true, is the body bypassed through comp.K().
            if ((dirty and 0x12493) == 74898 && comp.x()) {
                comp.K()
            } else {
                val modifier = k1.n_2.a
                val rowModifier = androidx.compose.foundation.layout.a_2.n(d_2.d(modifier, 1.0f), 8f, 0.0f, 2)
                val centerVertically = k1.b_2.k
                val rowPolicy = q1_2.b(c0.j_2.g, centerVertically, comp, 54)
                val rowHash = comp.P
                val rowLocals = comp.m()
                val rowMaterialized = k1.a_2.c(rowModifier, comp)
                val constructor = j2.j_2.b
                // Every layout node in this companion is emitted the same way. comp.V() comes
                // first, then comp.l(constructor) when comp.O is true or comp.e0() otherwise. Then
                // i2_2.a applies, in this order, the measure policy, the locals, the hash (only
                // when comp.O is true or the stored value differs) and the materialized modifier.
                // Here the row is ended by the final comp.p(true) and the box by the one before
                // the trailing button.
                comp.V()
                if (comp.O) {
                    comp.l(constructor)
                } else {
                    comp.e0()
                }
                val setMeasurePolicy = j2.j_2.f
                i2_2.a(setMeasurePolicy, rowPolicy, comp)
                val setLocals = j2.j_2.e
                i2_2.a(setLocals, rowLocals, comp)
                val setHash = j2.j_2.g
                if (comp.O || comp.G() != rowHash) {
                    sa.c_2.v(rowHash, comp, rowHash, setHash)
                }
                val setModifier = j2.j_2.d
                i2_2.a(setModifier, rowMaterialized, comp)
                val buttonSize = 44f
                val leadingModifier = d_2.m(modifier, buttonSize)
                val white = w_2.d
                // The leading button gets onLeadingAction's flags moved into its own first slot.
                // Shifting dirty right by 9 turns 2048/1024 into 4/2, and 0xe keeps just that slot
                // before 0x30030 is added.
                u3_2.h(
                    onLeadingAction, leadingModifier, false, u3_2.u(w_2.b(white, 0.9f), comp),
                    g1.c_2.d(-383784483, bd.x_2(6, isExpanded), comp), comp,
                    ((dirty shr 9) and 0xe) or 0x30030, 20
                )
                val title = track.c
                val subtitle = track.d
                // The title block needs both title and subtitle to be non-null and non-blank. If
                // either is missing, both are hidden rather than showing half a block.
                val hasTitles = title != null && !title.isBlank() && subtitle != null && !subtitle.isBlank()
                val boxModifier = d_2.m(modifier, buttonSize)
                val boxPolicy = c0.q_2.e(k1.b_2.e, false)
                val boxHash = comp.P
                val boxLocals = comp.m()
                val boxMaterialized = k1.a_2.c(boxModifier, comp)
                comp.V()
                if (comp.O) {
                    comp.l(constructor)
                } else {
                    comp.e0()
                }
                i2_2.a(setMeasurePolicy, boxPolicy, comp)
                i2_2.a(setLocals, boxLocals, comp)
                if (comp.O || comp.G() != boxHash) {
                    sa.c_2.v(boxHash, comp, boxHash, setHash)
                }
                i2_2.a(setModifier, boxMaterialized, comp)
                val enter = z_2.e(0.72f, w.d_2.q(0.82f, 400.0f, null, 4)).a(z_2.c(w.d_2.q(0.0f, 400.0f, null, 5), 2))
                comp.R(1810869764)
                // The u0_2(2) offset lambda is created on the first pass and read back afterwards;
                // nothing here forces a rebuild.
                var offset = comp.G()
                if (offset === n_2.a) {
                    offset = u0_2(2)
                    comp.b0(offset)
                }
                val offsetBlock = offset as dg.c_2
                comp.p(false)
                // hasTitles is the first argument of androidx.compose.animation.a_2.d, along with
                // the enter built above extended by the offset lambda, and z_2.d(null, 3). The
                // m0_2 content captures title, subtitle, track, the badge set and onNavigate as
                // they were when this pass ran.
                androidx.compose.animation.a_2.d(
                    hasTitles, null, enter.a(z_2.i(offsetBlock)), z_2.d(null, 3), null,
                    g1.c_2.d(109759454, m0_2(hasTitles, subtitle, track, earnedBadgeTypes, onNavigate, title), comp),
                    comp, 199680, 18
                )
                comp.p(true)
                // The trailing button gets the same flag move: shifting right by 15 brings
                // onTrailingAction's 131072/65536 down to 4/2.
                u3_2.h(
                    onTrailingAction, d_2.m(modifier, buttonSize), false, u3_2.u(w_2.b(white, 0.9f), comp), f_2.e,
                    comp, ((dirty shr 15) and 0xe) or 0x30030, 20
                )
                comp.p(true)
            }
            // After the body, bypassed or not, a non-null comp.r() result gets h0_2 in its d
            // field. h0_2 is built from the arguments and changed, not dirty. Every composable
            // below ends the same way.
            val scope = comp.r()
            if (scope != null) {
                scope.d = h0_2(track, earnedBadgeTypes, isExpanded, onLeadingAction, onNavigate, onTrailingAction, changed)
            }
        }

        // Round 44-size avatar for a composer, with an optional halo box behind it. Image sources
        // in order of preference: a drawable named by iconResourceName, then a portrait found by
        // ta.a_2.c, then imageUrl loaded through a d9 request, then a 14-size placeholder icon.
        // The description text prefers name, then fallbackName, then a string resource.
        @JvmStatic
        fun ComposerBadge(
            composerKey: String?,
            name: String?,
            fallbackName: String?,
            imageUrl: String?,
            iconResourceName: String?,
            onClick: dg.a_2,
            composer: o_2,
            changed: Int
        ) {
            val comp = composer as r_2
            comp.T(-1360640500)
            val dirty = changed or (if (comp.f(composerKey)) 4 else 2) or (if (comp.f(name)) 32 else 16) or
                (if (comp.f(fallbackName)) 256 else 128) or (if (comp.f(imageUrl)) 2048 else 1024) or
                (if (comp.f(iconResourceName)) 16384 else 8192) or (if (comp.h(onClick)) 131072 else 65536)
            if ((0x12493 and dirty) == 74898 && comp.x()) {
                comp.K()
            } else {
                val context = comp.k(AndroidCompositionLocals_androidKt.b) as Context
                comp.R(1776074968)
                // 0xe000 isolates iconResourceName's slot and 16384 is its higher flag. The
                // drawable identifier is looked up again only when that flag is set, or on the
                // first pass.
                val iconChanged = (0xe000 and dirty) == 16384
                var icon = comp.G()
                val empty = n_2.a
                if (iconChanged || icon === empty) {
                    icon = if (iconResourceName != null) {
                        // getIdentifier returns 0 when no drawable of that name exists in the app
                        // package. That 0 becomes null, so hasIcon stays false and the
                        // lower-priority sources are tried. Example: a misspelled name falls
                        // through to the portrait or the URL.
                        val identifier = context.resources.getIdentifier(iconResourceName, "drawable", context.packageName)
                        if (identifier != 0) identifier else null
                    } else {
                        null
                    }
                    comp.b0(icon)
                }
                val iconResId = icon as Int?
                comp.p(false)
                comp.R(1776081820)
                // A new ta.a_2.c lookup runs when any of composerKey, name or fallbackName carries
                // its higher flag (4, 32 or 256).
                val portraitChanged = (dirty and 0xe) == 4 || (dirty and 0x70) == 32 || (dirty and 0x380) == 256
                var portrait = comp.G()
                if (portraitChanged || portrait === empty) {
                    portrait = ta.a_2.c(context, composerKey, name, fallbackName)
                    comp.b0(portrait)
                }
                val portraitResId = portrait as Int?
                comp.p(false)
                val hasIcon = iconResId != null
                comp.R(1776102158)
                var animations = comp.G()
                if (animations === empty) {
                    // The global animator_duration_scale setting is read only on the first pass
                    // and never again. Turning animations off while this slot exists does not
                    // change animationsEnabled. A scale of exactly 0 counts as disabled. Anything
                    // else, including the default 1.0 returned when the setting is absent, counts
                    // as enabled.
                    animations = Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f) != 0.0f
                    comp.b0(animations)
                }
                val animationsEnabled = animations as Boolean
                comp.p(false)
                // The w.d_2.g value with bounds 0.16 and 0.34 is set up on every pass, even when
                // it is not read. haloAlpha uses it only when there is an icon and animations are
                // on. With animations off it uses a fixed 0.26, and with no icon it is 0.
                val haloTransition = w.d_2.g(
                    w.d_2.p("composerMedalHalo", comp, 0), 0.16f, 0.34f,
                    w.d_2.o(w.d_2.r(2800, 0, w.z_2.a, 2), 4), "composerMedalHaloAlpha", comp, 29112, 0
                )
                // The halo only pulses while system animations are enabled.
                val haloAlpha = if (!hasIcon) {
                    0.0f
                } else if (!animationsEnabled) {
                    0.26f
                } else {
                    (haloTransition.d.value as Number).toFloat()
                }
                // The description falls back in order: name, fallbackName, then the composer label
                // string resource. The resource is read only when both names are null.
                var description = fallbackName
                if (name != null) {
                    description = name
                }
                comp.R(1776124861)
                if (description == null) {
                    description = de.a_2.X(comp, R.string.nowplaying_info_label_composer)
                }
                comp.p(false)
                val center = k1.b_2.e
                val outerPolicy = c0.q_2.e(center, false)
                val outerHash = comp.P
                val outerLocals = comp.m()
                val modifier = k1.n_2.a
                val outerMaterialized = k1.a_2.c(modifier, comp)
                val constructor = j2.j_2.b
                comp.V()
                if (comp.O) {
                    comp.l(constructor)
                } else {
                    comp.e0()
                }
                val setMeasurePolicy = j2.j_2.f
                i2_2.a(setMeasurePolicy, outerPolicy, comp)
                val setLocals = j2.j_2.e
                i2_2.a(setLocals, outerLocals, comp)
                val setHash = j2.j_2.g
                if (comp.O || comp.G() != outerHash) {
                    sa.c_2.v(outerHash, comp, outerHash, setHash)
                }
                val setModifier = j2.j_2.d
                i2_2.a(setModifier, outerMaterialized, comp)
                comp.R(-1824151825)
                // The halo box is emitted only when haloAlpha is above 0, so a badge with no icon
                // has no halo layer at all. The halo is a 44-size box filled with white at
                // haloAlpha and blurred by 14 through o1.a_2.
                if (haloAlpha > 0.0f) {
                    val haloModifier = d_2.i(modifier, 44f)
                    val blurRadius = 14f
                    val zero = 0f
                    c0.q_2.a(
                        androidx.compose.foundation.a_2.b(
                            if (blurRadius > zero && blurRadius > zero) {
                                androidx.compose.ui.graphics.a_2.a(haloModifier, o1.a_2(blurRadius, blurRadius, 3, false))
                            } else {
                                haloModifier
                            },
                            w_2.b(w_2.d, haloAlpha), j0.e_2.a
                        ),
                        comp, 0
                    )
                }
                comp.p(false)
                val avatarSize = 44f
                val sizedModifier = d_2.m(modifier, avatarSize)
                val circle = j0.e_2.a
                // The circle clip, the white 0.14 fill, the 1-wide white 0.22 outline and onClick
                // all go on this outer avatar modifier. So onClick does not depend on which image
                // source is drawn inside.
                val clippedModifier = k0_2.p(sizedModifier, circle)
                val white = w_2.d
                val avatarModifier = androidx.compose.foundation.a_2.e(
                    r3.c_2.h(
                        androidx.compose.foundation.a_2.b(clippedModifier, w_2.b(white, 0.14f), n0_2.a),
                        1f, w_2.b(white, 0.22f), circle
                    ),
                    false, null, null, onClick, 7
                )
                val innerPolicy = c0.q_2.e(center, false)
                val innerHash = comp.P
                val innerLocals = comp.m()
                val innerMaterialized = k1.a_2.c(avatarModifier, comp)
                comp.V()
                if (comp.O) {
                    comp.l(constructor)
                } else {
                    comp.e0()
                }
                i2_2.a(setMeasurePolicy, innerPolicy, comp)
                i2_2.a(setLocals, innerLocals, comp)
                if (comp.O || comp.G() != innerHash) {
                    sa.c_2.v(innerHash, comp, innerHash, setHash)
                }
                i2_2.a(setModifier, innerMaterialized, comp)
                // Only one image branch runs per pass. The icon and portrait branches differ only
                // in the resource and the content scale they pass, h2.i_2.b versus h2.i_2.a.
                if (hasIcon) {
                    comp.R(1376260612)
                    rf.b_2.f(
                        k7.g_2.E(iconResId!!, comp, 0), description, k0_2.p(d_2.m(modifier, avatarSize), circle),
                        null, h2.i_2.b, 0.0f, comp, 24576, 104
                    )
                    comp.p(false)
                } else {
                    val crop = h2.i_2.a
                    if (portraitResId != null) {
                        comp.R(1376686242)
                        rf.b_2.f(
                            k7.g_2.E(portraitResId, comp, 0), description,
                            k0_2.p(d_2.m(modifier, avatarSize), circle), null, crop, 0.0f, comp, 24576, 104
                        )
                        comp.p(false)
                    } else if (imageUrl != null && !imageUrl.isBlank()) {
                        comp.R(1377135618)
                        comp.R(-1618143493)
                        // 0x1c00 is imageUrl's slot and 2048 its higher flag. The d9 request is
                        // rebuilt from context and the URL only when that flag is set, or on the
                        // first pass. A null or blank imageUrl never reaches this branch and gets
                        // the placeholder instead.
                        val urlChanged = (dirty and 0x1c00) == 2048
                        var request = comp.G()
                        if (urlChanged || request === empty) {
                            val builder = d9.h_2(context)
                            builder.c = imageUrl
                            builder.b()
                            request = builder.a()
                            comp.b0(request)
                        }
                        val imageRequest = request as d9.i_2
                        comp.p(false)
                        t8.i_2.b(imageRequest, description, k0_2.p(d_2.m(modifier, avatarSize), circle), crop, comp, 1572864)
                        comp.p(false)
                    } else {
                        comp.R(1377784665)
                        val placeholder = re.e_2.q()
                        val tint = w_2.b(white, 0.9f)
                        m3_2.b(placeholder, description, d_2.m(modifier, 14f), tint, comp, 3456, 0)
                        comp.p(false)
                    }
                }
                comp.p(true)
                comp.p(true)
            }
            val scope = comp.r()
            if (scope != null) {
                scope.d = p_2(composerKey, name, fallbackName, imageUrl, iconResourceName, onClick, changed)
            }
        }

        // Packs a text unit: unit type in the high bits, float value in the low 32 bits.
        @JvmStatic
        fun packTextUnit(unitType: Long, value: Float): Long {
            // Masking with 0xffffffff keeps sign extension of negative float bits out of the tag.
            // -1f is 0xBF800000; toLong alone would widen it to 0xFFFFFFFFBF800000 and overwrite
            // bits 32 to 63.
            return unitType or (java.lang.Float.floatToIntBits(value).toLong() and 0xffffffffL)
        }

        // List of albums drawn by k0_2.d with 12 spacing and 24 content padding. The items come
        // from the hc.h_2 content lambda, which captures albums and onOpenAlbum.
        @JvmStatic
        fun AlbumList(albums: List<*>, onOpenAlbum: dg.c_2, modifier: k1.q_2?, composer: o_2, changed: Int) {
            val comp = composer as r_2
            comp.T(1829318828)
            // 0x180 is ORed in every time and sets both flags of the modifier slot, so only albums
            // and onOpenAlbum are ever compared.
            val dirty = (if (comp.h(albums)) 4 else 2) or changed or (if (comp.h(onOpenAlbum)) 32 else 16) or 0x180
            val usedModifier: k1.q_2?
            if ((dirty and 0x93) == 146 && comp.x()) {
                comp.K()
                usedModifier = modifier
            } else {
                // An empty list emits nothing. The lambda recorded on the scope is hc.g_2 instead
                // of hc.i_2, and the method returns before the usual ending.
                if (albums.isEmpty()) {
                    val emptyScope = comp.r()
                    if (emptyScope != null) {
                        emptyScope.d = hc.g_2(albums, onOpenAlbum, changed, 0)
                        return
                    }
                    return
                }
                val contentPadding = androidx.compose.foundation.layout.a_2.a(24f, 0.0f, 2)
                val spacing = c0.j_2.g(12f)
                comp.R(973865230)
                // The content lambda is rebuilt when onOpenAlbum carries its higher flag (32 in
                // 0x70) or comp.h reports albums as different.
                val contentChanged = ((dirty and 0x70) == 32) or comp.h(albums)
                var content = comp.G()
                if (contentChanged || content === n_2.a) {
                    content = hc.h_2(albums, onOpenAlbum, 0)
                    comp.b0(content)
                }
                val rowContent = content as dg.c_2
                comp.p(false)
                val defaultModifier = k1.n_2.a
                k0_2.d(defaultModifier, null, contentPadding, spacing, null, null, false, rowContent, comp, 24966, 234)
                usedModifier = defaultModifier
            }
            val scope = comp.r()
            if (scope != null) {
                scope.d = hc.i_2(albums, onOpenAlbum, usedModifier, changed, 0)
            }
        }

        // Only the exact uppercase strings GET and HEAD are refused. The comparison is
        // case-sensitive, so "get", "POST" and an empty string all return true.
        @JvmStatic
        fun permitsRequestBody(method: String): Boolean {
            return method != "GET" && method != "HEAD"
        }

        // Draws one box: a bar sized 40 and 5 with a j0.e_2.b(3f) shape, filled with white at
        // 0.45. There are no arguments, so changed being 0 is the only input to the bypass test.
        @JvmStatic
        fun DragHandle(composer: o_2, changed: Int) {
            val comp = composer as r_2
            comp.T(-374582817)
            if (changed == 0 && comp.x()) {
                comp.K()
            } else {
                val handleWidth = 40f
                c0.q_2.a(
                    androidx.compose.foundation.a_2.b(
                        k0_2.p(d_2.e(d_2.q(k1.n_2.a, handleWidth), 5f), j0.e_2.b(3f)),
                        w_2.b(w_2.d, 0.45f), n0_2.a
                    ),
                    comp, 0
                )
            }
            val scope = comp.r()
            if (scope != null) {
                scope.d = bc.c_2(changed, 13)
            }
        }

        // Stores a value under a key derived from comp.P. When the stored holder is first created,
        // the value is restored from the registry if possible, otherwise taken from init. Bit 2 of
        // defaults replaces saver with h1.n_2.a. The holder keeps inputs; a later pass whose
        // inputs differ by Arrays.equals gets a fresh init result instead of the stored value.
        @JvmStatic
        fun rememberSaveable(
            inputs: Array<out Any?>,
            saver: h1.m<*, *>?,
            init: dg.a_2,
            composer: o_2,
            changed: Int,
            defaults: Int
        ): Any? {
            @Suppress("UNCHECKED_CAST")
            val actualSaver = (if ((defaults and 2) != 0) h1.n_2.a else saver) as h1.m<Any?, Any>
            val comp = composer as r_2
            val compositeKey = comp.P
            // The key is comp.P written in base 36. Example: a comp.P of 1295 gives "zz", and a
            // negative value keeps its minus sign, as in "-zz".
            val key = compositeKey.toString(36)
            val registry = comp.k(h1.l.a) as h1.j_2?
            var holder = comp.G()
            var value: Any? = null
            val empty = n_2.a
            if (holder === empty) {
                // Restoring happens only when the holder is created. A registry entry under key
                // goes through actualSaver.d; a missing registry or a missing entry falls back to
                // init.
                val restored: Any? = if (registry != null) {
                    val saved = registry.b(key)
                    if (saved != null) actualSaver.d(saved) else null
                } else {
                    null
                }
                val initial = restored ?: init.invoke()
                val newHolder = h1.b_2(actualSaver, registry, key, initial, inputs)
                comp.b0(newHolder)
                holder = newHolder
            }
            val saveableHolder = holder as h1.b_2
            // Reuse the stored value only while the inputs stay the same.
            if (Arrays.equals(inputs, saveableHolder.e)) {
                value = saveableHolder.d
            }
            // A null value counts as absent, so init runs on any pass whose inputs changed or
            // whose stored value is null.
            if (value == null) {
                value = init.invoke()
            }
            // The h1.a_2 update is rebuilt whenever any of holder, saver, registry, key, value or
            // inputs is reported different. It is passed to y0.e_2.j on every pass.
            val anyChanged = comp.h(saveableHolder) or comp.h(actualSaver) or comp.h(registry) or comp.f(key) or
                comp.h(value) or comp.h(inputs)
            var update = comp.G()
            if (anyChanged || update === empty) {
                val newUpdate = h1.a_2(saveableHolder, actualSaver, registry, key, value, inputs)
                comp.b0(newUpdate)
                update = newUpdate
            }
            y0.e_2.j(update as dg.a_2, comp)
            return value
        }

        // ac.h_2.i gets a spacer height of 60 and the nothing-playing string resource and returns
        // the text. The text is then drawn in white at 0.9 with the h style from the m8_2.a local.
        // changed is the only input.
        @JvmStatic
        fun NothingPlayingMessage(composer: o_2, changed: Int) {
            val comp = composer as r_2
            comp.T(-1756131161)
            if (changed == 0 && comp.x()) {
                comp.K()
            } else {
                val spacerHeight = 60f
                val text = ac.h_2.i(k1.n_2.a, spacerHeight, comp, R.string.nowplaying_nothing_playing, comp)
                val style = (comp.k(m8_2.a) as l8_2).h
                g8_2.b(
                    text, null, w_2.b(w_2.d, 0.9f), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, style,
                    comp, 384, 0, 65530
                )
            }
            val scope = comp.r()
            if (scope != null) {
                scope.d = bc.c_2(changed, 12)
            }
        }

        // Adapter that puts a v0_2 holder through rememberSaveable. The saver is wrapped by e2_2
        // and d0.a0_2 into a v_2, and the result is cast to v0_2. inputs.copyOf() makes a new
        // array, so later writes to the caller's array cannot change the inputs the holder
        // compares against.
        @JvmStatic
        fun rememberSaveableState(
            inputs: Array<out Any?>,
            saver: h1.m<*, *>,
            init: dg.a_2,
            composer: o_2,
            changed: Int
        ): v0_2 {
            val inputsCopy = inputs.copyOf()
            val save = e2_2(saver, 5)
            val restore = d0.a0_2(saver, 7)
            // Only bits 7 to 12 of changed (0x1f80) are passed on. defaults is 0, so the v_2 saver
            // built here is always used rather than h1.n_2.a.
            return rememberSaveable(inputsCopy, v_2(4, save, restore), init, composer, changed and 0x1f80, 0) as v0_2
        }

        // Grid drawn by e8.a_2.d. columns, contentPadding and horizontalArrangement are combined
        // into an e0.e_2 slots object, and defaulted arguments are filled in before the call. In
        // defaults, bit 2 means modifier falls back to k1.n_2.a, bit 4 means state comes from
        // d0_2.a, and bit 8 means padding is all zeros.
        @JvmStatic
        fun VerticalGrid(
            columns: e0.c_2,
            modifier: k1.q_2?,
            state: c0_2?,
            contentPadding: c0.l1_2?,
            verticalArrangement: c0.g_2,
            horizontalArrangement: c0.e_2,
            flingBehavior: z.n0_2?,
            userScrollEnabled: Boolean,
            content: dg.c_2,
            composer: o_2,
            changed: Int,
            defaults: Int
        ) {
            var scrollEnabled = userScrollEnabled
            val comp = composer as r_2
            comp.T(1485410512)
            var dirty = (if (comp.f(columns)) 4 else 2) or changed
            // When a default is in use, its slot is filled with both flags (0x30, 0xc00) without
            // asking the composer. Otherwise the argument is compared only when changed leaves
            // that slot empty.
            val modifierDefault = defaults and 2
            var currentModifier = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (comp.f(modifier)) 32 else 16)
            }
            var currentState = state
            val stateBits = if ((defaults and 4) == 0) {
                if (comp.f(state)) 256 else 128
            } else {
                128
            }
            var withState = dirty or stateBits
            val paddingDefault = defaults and 8
            var currentPadding = contentPadding
            if (paddingDefault != 0) {
                withState = withState or 0xc00
            } else if ((changed and 0xc00) == 0) {
                withState = withState or (if (comp.f(contentPadding)) 2048 else 1024)
            }
            // 0x12492493 keeps bit 0 and each slot's lower flag. The result equals 306783378
            // (0x12492492) only when every slot holds its lower flag and bit 0 is clear. Together
            // with comp.x(), that bypasses the body and keeps the flingBehavior that was passed
            // in.
            var fullDirty = withState or 0x6406000 or (if (comp.h(content)) 536870912 else 268435456)
            val currentFling: z.n0_2?
            if ((0x12492493 and fullDirty) == 306783378 && comp.x()) {
                comp.K()
                currentFling = flingBehavior
            } else {
                comp.M()
                val empty = n_2.a
                var enabled = true
                val finalDirty: Int
                // When bit 0 of changed is set and comp.w() returns false, the arguments are used
                // as passed and no defaults are computed. In both branches, the state slot's bits
                // are cleared if state was defaulted, and 0xfe3fffff clears bits 22 to 24.
                if ((changed and 1) != 0 && !comp.w()) {
                    comp.K()
                    finalDirty = (if ((defaults and 4) != 0) fullDirty and 0x380.inv() else fullDirty) and 0xfe3fffff.toInt()
                    currentFling = flingBehavior
                    enabled = scrollEnabled
                } else {
                    if (modifierDefault != 0) {
                        currentModifier = k1.n_2.a
                    }
                    if ((defaults and 4) != 0) {
                        currentState = d0_2.a(0, comp, 3)
                        fullDirty = fullDirty and 0x380.inv()
                    }
                    if (paddingDefault != 0) {
                        val zero = 0f
                        currentPadding = m1_2(zero, zero, zero, zero)
                    }
                    // The fling object is rebuilt only when comp.f reports the decay from v.n0_2.a
                    // as different, so it stays the same object while the decay does. The
                    // flingBehavior argument is not used in this branch.
                    val decay = v.n0_2.a(comp)
                    val decayChanged = comp.f(decay)
                    var fling = comp.G()
                    if (decayChanged || fling === empty) {
                        fling = z.j_2(decay)
                        comp.b0(fling)
                    }
                    finalDirty = fullDirty and 0xfe3fffff.toInt()
                    currentFling = fling as z.j_2
                }
                comp.q()
                val shifted = finalDirty shr 3
                val slotsDirty = (shifted and 0x380) or ((finalDirty and 0xe) or 0x30)
                val columnsChanged = ((((slotsDirty and 0xe) xor 6) > 4) && comp.f(columns)) || (slotsDirty and 6) == 4
                val paddingChanged = !(((((slotsDirty and 0x380) xor 0x180) <= 256) || !comp.f(currentPadding)) &&
                    (slotsDirty and 0x180) != 256)
                var slots = comp.G()
                // The slots object is rebuilt on the first pass, or when columnsChanged or
                // paddingChanged is true. Both come from the flags shifted into slotsDirty
                // combined with direct comp.f checks.
                if ((columnsChanged or paddingChanged) || slots === empty) {
                    slots = e0.e_2(a5.h_2(currentPadding, columns, horizontalArrangement, 1))
                    comp.b0(slots)
                }
                // The flags are rearranged for e8.a_2.d's parameter order by shifting finalDirty
                // right by 3 and masking. The second flag word comes from shifting right by 27,
                // which turns content's 536870912/268435456 into 4/2.
                e8.a_2.d(
                    currentModifier, currentState, slots as e0.e_2, currentPadding, currentFling, enabled,
                    verticalArrangement, horizontalArrangement, content, comp,
                    (shifted and 0xe) or 0x30000 or (shifted and 0x70) or (finalDirty and 0x1c00) or 0x36c06000,
                    (finalDirty shr 27) and 0xe
                )
                scrollEnabled = enabled
            }
            // The recorded lambda gets the resolved currentModifier, currentState, currentPadding
            // and currentFling rather than the raw arguments, along with the original changed and
            // defaults.
            val scope = comp.r()
            if (scope != null) {
                scope.d = e0.g_2(
                    columns, currentModifier, currentState, currentPadding, verticalArrangement,
                    horizontalArrangement, currentFling, scrollEnabled, content, changed, defaults
                )
            }
        }

        // Combines an optional base style with the styles named by ids, looked up in styles. An id
        // missing from the map passes null to d7.g_2.a. With no base style and one id, the map
        // entry itself is returned, possibly null. With several ids, a new d7.g_2 receives each
        // entry in array order. With a base style, that same object receives the entries and is
        // returned.
        @JvmStatic
        fun mergeStyles(style: d7.g_2?, ids: Array<String>?, styles: Map<String, d7.g_2?>): d7.g_2? {
            if (style == null) {
                if (ids == null) {
                    return null
                }
                if (ids.size == 1) {
                    return styles[ids[0]]
                }
                if (ids.size > 1) {
                    val merged = d7.g_2()
                    for (id in ids) {
                        merged.a(styles[id])
                    }
                    return merged
                }
            } else {
                if (ids != null && ids.size == 1) {
                    style.a(styles[ids[0]])
                    return style
                }
                if (ids != null && ids.size > 1) {
                    for (id in ids) {
                        style.a(styles[id])
                    }
                }
            }
            // This line is reached with style null only when ids is an empty array, so that case
            // returns null. With a base style, it is reached whenever ids is null or has several
            // entries.
            return style
        }

        // Loads url into an image sized with d_2.m to size, using a j0.e_2.b(cornerRadius) shape,
        // a shadow of shadowElevation and a white 0.2 fill, and scaled through the j0_2 lambda.
        // The d9 request and the j0_2 lambda are stored and reused between passes.
        @JvmStatic
        fun ArtworkImage(
            url: String?,
            size: Float,
            cornerRadius: Float,
            scale: Float,
            shadowElevation: Float,
            composer: o_2,
            changed: Int
        ) {
            val comp = composer as r_2
            comp.T(-2044779008)
            val base = (if (comp.f(url)) 4 else 2) or changed
            // size and scale are compared only when changed leaves their slots empty. cornerRadius
            // and shadowElevation are always compared.
            val withSize = (if ((changed and 0x30) == 0) base or (if (comp.c(size)) 32 else 16) else base) or
                (if (comp.c(cornerRadius)) 256 else 128)
            val dirty = (if ((changed and 0xc00) == 0) withSize or (if (comp.c(scale)) 2048 else 1024) else withSize) or
                (if (comp.c(shadowElevation)) 16384 else 8192)
            if ((dirty and 0x2493) == 9362 && comp.x()) {
                comp.K()
            } else {
                val context = comp.k(AndroidCompositionLocals_androidKt.b) as Context
                comp.R(-21973011)
                // Only url's higher flag (4 in 0xe) or the first pass rebuilds the request.
                // Changes to size, corner radius or shadow reuse it.
                val urlChanged = (dirty and 0xe) == 4
                var request = comp.G()
                val empty = n_2.a
                if (urlChanged || request === empty) {
                    val builder = d9.h_2(context)
                    builder.c = url
                    builder.b()
                    request = builder.a()
                    comp.b0(request)
                }
                val imageRequest = request as d9.i_2
                comp.p(false)
                val sizedModifier = androidx.compose.ui.platform.a_2.a(d_2.m(k1.n_2.a, size))
                comp.R(-21960802)
                // The j0_2 lambda captures scale, so it is rebuilt when scale's slot holds 2048. A
                // stored lambda would otherwise keep applying the old scale.
                val scaleChanged = (dirty and 0x1c00) == 2048
                var layer = comp.G()
                if (scaleChanged || layer === empty) {
                    layer = j0_2(0, scale)
                    comp.b0(layer)
                }
                val layerBlock = layer as dg.c_2
                comp.p(false)
                // The same j0.e_2.b(cornerRadius) shape goes both to io.sentry.config.a_2.p0 with
                // shadowElevation and to k0_2.p. The shadow and the clip therefore use one shape.
                t8.i_2.b(
                    imageRequest, null,
                    androidx.compose.foundation.a_2.b(
                        k0_2.p(
                            io.sentry.config.a_2.p0(
                                androidx.compose.ui.graphics.a_2.a(sizedModifier, layerBlock), shadowElevation,
                                j0.e_2.b(cornerRadius), 0L, 0L, 24
                            ),
                            j0.e_2.b(cornerRadius)
                        ),
                        w_2.b(w_2.d, 0.2f), n0_2.a
                    ),
                    h2.i_2.a, comp, 1572912
                )
            }
            val scope = comp.r()
            if (scope != null) {
                scope.d = nc.k0_2(url, size, cornerRadius, scale, shadowElevation, changed)
            }
        }

        // Adds up the elevation of all ancestor views so the overlay tint matches the absolute elevation.
        @JvmStatic
        fun updateElevationOverlay(view: View, drawable: ce.g_2) {
            val overlay = drawable.a.b
            // Nothing happens unless drawable.a.b exists and its a flag is true.
            if (overlay != null && overlay.a) {
                var parent = view.parent
                var elevation = 0.0f
                // The walk starts at view.parent, so the view's own elevation is left out and only
                // ancestors count. It stops at the first parent that is not a View, such as the
                // view root. Example: ancestors at 2 and 4 give 6.
                while (parent is View) {
                    elevation += d4.k0_2.e(parent)
                    parent = parent.parent
                }
                val drawableState = drawable.a
                // drawable.m() runs only when the sum differs from the stored l, so repeated calls
                // with an unchanged hierarchy do no extra work.
                if (drawableState.l != elevation) {
                    drawableState.l = elevation
                    drawable.m()
                }
            }
        }

        // Artwork plus track info in one of two layouts. Compact puts a 78-size artwork and
        // TrackInfo in one row. Otherwise the artwork sits in a centred column above TrackInfo,
        // with a 24 spacer between. Scale and shadow come from w.f_2.b and w.f_2.a, and their
        // targets depend on isCompact and isPlaying.
        @JvmStatic
        fun ArtworkAndTrackInfo(
            track: t0_2,
            isPlaying: Boolean,
            isCompact: Boolean,
            horizontalPadding: Float,
            availableWidth: Float,
            onOpenSignIn: dg.a_2,
            onNavigate: dg.c_2,
            contextLabel: String?,
            composer: o_2,
            changed: Int
        ) {
            val comp = composer as r_2
            comp.T(212459308)
            val dirty = changed or (if (comp.f(track)) 4 else 2) or (if (comp.g(isPlaying)) 32 else 16) or
                (if (comp.g(isCompact)) 256 else 128) or (if (comp.c(horizontalPadding)) 2048 else 1024) or
                (if (comp.c(availableWidth)) 16384 else 8192) or (if (comp.h(onOpenSignIn)) 131072 else 65536) or
                (if (comp.h(onNavigate)) 1048576 else 524288) or (if (comp.f(contextLabel)) 8388608 else 4194304)
            if ((0x492493 and dirty) == 4793490 && comp.x()) {
                comp.K()
            } else {
                // Only the non-compact, paused state shrinks the artwork to 0.86; compact or
                // playing both target 1.0. The compact branch does not read this value and always
                // draws at 1.0.
                val targetScale = if (!isCompact && !isPlaying) 0.86f else 1.0f
                val scale = w.f_2.b(targetScale, w.d_2.q(0.9f, 170.0f, null, 4), "nowPlayingArtworkScale", comp, 3120, 20)
                // Shadow target: 12 in compact mode, otherwise 24 while playing and 16 while
                // paused.
                val targetShadow = if (isCompact) 12f else if (isPlaying) 24f else 16f
                val shadow = w.f_2.a(
                    targetShadow, w.d_2.q(1.0f, 170.0f, null, 4), "nowPlayingArtworkShadow", null, comp, 432, 8
                )
                // Corner radius 10 in compact mode and 14 otherwise. It does not depend on
                // isPlaying.
                val cornerRadius = if (isCompact) 10f else 14f
                val modifier = k1.n_2.a
                if (isCompact) {
                    comp.R(-1182169683)
                    val rowModifier = androidx.compose.foundation.layout.a_2.n(
                        d_2.d(modifier, 1.0f), horizontalPadding, 0.0f, 2
                    )
                    val centerVertically = k1.b_2.j
                    val rowPolicy = q1_2.b(c0.j_2.a, centerVertically, comp, 48)
                    val rowHash = comp.P
                    val rowLocals = comp.m()
                    val rowMaterialized = k1.a_2.c(rowModifier, comp)
                    val constructor = j2.j_2.b
                    comp.V()
                    if (comp.O) {
                        comp.l(constructor)
                    } else {
                        comp.e0()
                    }
                    val setMeasurePolicy = j2.j_2.f
                    i2_2.a(setMeasurePolicy, rowPolicy, comp)
                    val setLocals = j2.j_2.e
                    i2_2.a(setLocals, rowLocals, comp)
                    val setHash = j2.j_2.g
                    if (comp.O || comp.G() != rowHash) {
                        sa.c_2.v(rowHash, comp, rowHash, setHash)
                    }
                    val setModifier = j2.j_2.d
                    i2_2.a(setModifier, rowMaterialized, comp)
                    // The flags 3120 set both bits of the size and scale slots, so ArtworkImage
                    // does not compare the fixed 78 and 1.0. The corner radius and the shadow
                    // value still follow the state.
                    ArtworkImage(track.m, 78f, cornerRadius, 1.0f, (shadow.value as e3.e_2).a, comp, 3120)
                    c0.b_2.b(d_2.q(modifier, 16f), comp)
                    if (!(1.0f > 0.0)) {
                        val message = k5.d_2.j("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    val weight = LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true)
                    val columnPolicy = c0.x_2.a(c0.j_2.c, k1.b_2.m, comp, 0)
                    val columnHash = comp.P
                    val columnLocals = comp.m()
                    val columnMaterialized = k1.a_2.c(weight, comp)
                    comp.V()
                    if (comp.O) {
                        comp.l(constructor)
                    } else {
                        comp.e0()
                    }
                    i2_2.a(setMeasurePolicy, columnPolicy, comp)
                    i2_2.a(setLocals, columnLocals, comp)
                    if (comp.O || comp.G() != columnHash) {
                        sa.c_2.v(columnHash, comp, columnHash, setHash)
                    }
                    i2_2.a(setModifier, columnMaterialized, comp)
                    // TrackInfo's flags are built from this method's. track stays in 0xe. Shifting
                    // right by 12 moves onOpenSignIn's 131072/65536 to 32/16, onNavigate's
                    // 1048576/524288 to 256/128 and contextLabel's 8388608/4194304 to 2048/1024,
                    // matching TrackInfo's parameter order.
                    val shifted = dirty shr 12
                    TrackInfo(
                        track, onOpenSignIn, onNavigate, contextLabel, comp,
                        (dirty and 0xe) or (shifted and 0x70) or (shifted and 0x380) or (shifted and 0x1c00)
                    )
                    ac.h_2.u(comp, true, true, false)
                } else {
                    comp.R(-1181386561)
                    val columnModifier = androidx.compose.foundation.layout.a_2.n(
                        d_2.d(modifier, 1.0f), horizontalPadding, 0.0f, 2
                    )
                    val centerHorizontally = k1.b_2.n
                    val columnPolicy = c0.x_2.a(c0.j_2.c, centerHorizontally, comp, 48)
                    val columnHash = comp.P
                    val columnLocals = comp.m()
                    val columnMaterialized = k1.a_2.c(columnModifier, comp)
                    val constructor = j2.j_2.b
                    comp.V()
                    if (comp.O) {
                        comp.l(constructor)
                    } else {
                        comp.e0()
                    }
                    i2_2.a(j2.j_2.f, columnPolicy, comp)
                    i2_2.a(j2.j_2.e, columnLocals, comp)
                    val setHash = j2.j_2.g
                    if (comp.O || comp.G() != columnHash) {
                        sa.c_2.v(columnHash, comp, columnHash, setHash)
                    }
                    i2_2.a(j2.j_2.d, columnMaterialized, comp)
                    // Artwork is capped at 340 and otherwise fills the width minus both paddings.
                    val artworkSize = (re.e_2.v(e3.e_2(340f), e3.e_2(availableWidth - 2 * horizontalPadding)) as e3.e_2).a
                    // The second candidate size is availableWidth minus twice horizontalPadding:
                    // 360 and 24 give 312. re.e_2.v combines it with 340. Unlike the compact
                    // branch, this one passes the animated scale and flags 0, so ArtworkImage
                    // compares every argument.
                    ArtworkImage(
                        track.m, artworkSize, cornerRadius, (scale.value as Number).toFloat(),
                        (shadow.value as e3.e_2).a, comp, 0
                    )
                    c0.b_2.b(d_2.e(modifier, 24f), comp)
                    val shifted = dirty shr 12
                    TrackInfo(
                        track, onOpenSignIn, onNavigate, contextLabel, comp,
                        (dirty and 0xe) or (shifted and 0x70) or (shifted and 0x380) or (shifted and 0x1c00)
                    )
                    comp.p(true)
                    comp.p(false)
                }
            }
            val scope = comp.r()
            if (scope != null) {
                scope.d = nc.g0_2(
                    track, isPlaying, isCompact, horizontalPadding, availableWidth, onOpenSignIn, onNavigate,
                    contextLabel, changed
                )
            }
        }

        // Fetches the event's image through repository.a_5.h and writes it to cacheDir/share under
        // a name built from "event-", event.a and ".png". It then offers the file through a
        // chooser, with text from fd.b_2.a. Sharing the same event again overwrites the same file.
        // An IOException from the copy reaches the caller; both streams are closed by use either
        // way.
        @JvmStatic
        @Throws(IOException::class)
        suspend fun shareEventImage(context: Context, repository: tb.a0_2, event: EventDto, eventName: String?) {
            val body: l0_2 = repository.a_5.h(event.a)
            val shareDir = File(context.cacheDir, "share")
            // If the directory is missing and cannot be created, opening the FileOutputStream
            // below throws FileNotFoundException, which is an IOException.
            shareDir.mkdirs()
            val imageFile = File(shareDir, ac.h_2.h("event-", event.a, ".png"))
            body.f().d0().use { input ->
                k0_2.s(FileOutputStream(imageFile), imageFile).use { output ->
                    input.copyTo(output)
                }
            }
            // The authority must be packageName plus ".fileprovider", matching the app's declared
            // FileProvider, and the share directory must be one of its configured paths. Otherwise
            // getUriForFile throws IllegalArgumentException.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", imageFile)
            val shareText = fd.b_2.a(event, eventName)
            val intent = Intent("android.intent.action.SEND")
            intent.setType("image/png")
            intent.putExtra("android.intent.extra.STREAM", uri)
            intent.putExtra("android.intent.extra.SUBJECT", shareText)
            intent.addFlags(1)
            intent.addFlags(268435456)
            // The URI is also placed in ClipData; this is how grant flags on a SEND intent carry
            // through the chooser to the app the user picks. shareText is used as the subject, the
            // clip label and the chooser title.
            intent.setClipData(ClipData.newUri(context.contentResolver, shareText, uri))
            context.startActivity(Intent.createChooser(intent, shareText))
        }

        // Entry composable. It gets the view model when none is supplied, reads its d, e, f, g and
        // h sources, works out the track and local UI state, and passes everything to
        // NowPlayingContent. A dragOffset value feeds both the t_2 layer lambda and the a0.f_2
        // drag handler, which also gets onClose and the converted 140 threshold. When showQueue is
        // true, nc.v1_2.f is emitted after the content.
        @JvmStatic
        fun NowPlayingScreen(
            onClose: dg.a_2,
            onNavigate: dg.c_2,
            onShareEvent: dg.c_2,
            onOpenSignIn: dg.a_2,
            viewModel: y0_2?,
            composer: o_2,
            changed: Int
        ) {
            val structural = q0.f
            val comp = composer as r_2
            comp.T(-19113842)
            // 0x2000 fills viewModel's lower flag without comparing it, so the bypass test below
            // depends only on the four callbacks.
            val dirty = changed or (if (comp.h(onClose)) 4 else 2) or (if (comp.h(onNavigate)) 32 else 16) or
                (if (comp.h(onShareEvent)) 256 else 128) or (if (comp.h(onOpenSignIn)) 2048 else 1024) or 0x2000
            var currentViewModel: y0_2?
            if ((dirty and 0x2493) == 9362 && comp.x()) {
                comp.K()
                currentViewModel = viewModel
            } else {
                comp.M()
                val finalDirty: Int
                val vm: y0_2
                // When bit 0 of changed is set and comp.w() returns false, the viewModel argument
                // is used as passed, and the cast throws if it is null. In every other case the
                // view model comes from the ViewModelStoreOwner, whatever was passed. 0xe000 is
                // cleared from the flags in both branches.
                if ((changed and 1) != 0 && !comp.w()) {
                    comp.K()
                    finalDirty = dirty and 0xe000.inv()
                    vm = viewModel as y0_2
                } else {
                    comp.S(1890788296)
                    // With no ViewModelStoreOwner available, the screen fails at once with
                    // IllegalStateException.
                    val owner = c5.b_2.a(comp)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = r3.c_2.l(owner, comp)
                    comp.S(1729797275)
                    // An owner that implements androidx.lifecycle.i_2 supplies its own creation
                    // extras; any other owner gets b5.a_2.b.
                    val extras = if (owner is androidx.lifecycle.i_2) owner.defaultViewModelCreationExtras else b5.a_2.b
                    val model = u_2.V(y0_2::class.java, owner, factory, extras, comp)
                    comp.p(false)
                    comp.p(false)
                    vm = model as y0_2
                    finalDirty = dirty and 0xe000.inv()
                }
                currentViewModel = vm
                comp.q()
                // The five sources are read through y0.e_2.y. The playback, queue, duration and
                // badge values are read again further down, after the box opens.
                val playbackState = y0.e_2.y(vm.d, comp)
                val queueState = y0.e_2.y(vm.e, comp)
                val gradientState = y0.e_2.y(vm.f, comp)
                val durationState = y0.e_2.y(vm.g, comp)
                val badgesState = y0.e_2.y(vm.h, comp)
                comp.R(1641134136)
                var authResult = comp.G()
                val empty = n_2.a
                if (authResult === empty) {
                    // Created once with u0_2(1) and never rebuilt, so the launcher from u_2.P
                    // keeps the same callback across passes.
                    authResult = u0_2(1)
                    comp.b0(authResult)
                }
                val onAuthResult = authResult as dg.c_2
                comp.p(false)
                val authLauncher = u_2.P(onAuthResult, comp, 48)
                // Prefer the queue's current entry; otherwise take the track from the playback state.
                val queueEntry = (queueState.value as v1_2).a
                // h1_2 holds its track in b rather than a, and i1_2 gives no track. track ends up
                // null when the queue entry gives none and the playback branch also gives null.
                var track: t0_2? = queueEntry?.b
                if (track == null) {
                    val playback = playbackState.value as bb.l1_2
                    track = when (playback) {
                        is bb.k1_2 -> playback.a
                        is j1_2 -> playback.a
                        is g1_2 -> playback.a
                        is h1_2 -> playback.b
                        is i1_2 -> null
                    }
                }
                comp.R(1641145609)
                // Both flags start false, are created once and are never reset here. nc.n_2(4) and
                // nc.n_2(5) receive showQueue; dd.e0_2(6) receives the info-expanded holder.
                var queueVisible = comp.G()
                if (queueVisible === empty) {
                    queueVisible = y0.e_2.O(false, structural)
                    comp.b0(queueVisible)
                }
                val showQueue = queueVisible as v0_2
                var infoExpanded = sa.c_2.k(1641147561, comp, false)
                if (infoExpanded === empty) {
                    infoExpanded = y0.e_2.O(false, structural)
                    comp.b0(infoExpanded)
                }
                val infoExpandedState = infoExpanded as v0_2
                comp.p(false)
                var gradient = gradientState.value as bb.k_2?
                if (gradient == null) {
                    // A null gradient from the view model falls back to bb.k_2.d, so r0.e_2.b
                    // always gets a non-null value.
                    gradient = bb.k_2.d
                }
                comp.R(1641151714)
                var offset = comp.G()
                if (offset === empty) {
                    // w.d_2.a(0.0f) is created once. The t_2 layer lambda and the drag handler
                    // both read this same object, so what is drawn and what the drag logic tracks
                    // cannot drift apart.
                    offset = w.d_2.a(0.0f)
                    comp.b0(offset)
                }
                val dragOffset = offset as w.c_2
                comp.p(false)
                val scopeHolder = comp.G()
                // The scope holder is created on the first pass from y0.e_2.B(comp) and read back
                // afterwards. Its a field is the coroutine scope given to the drag handler.
                val coroutineScope = ((if (scopeHolder === empty) {
                    com.google.crypto.tink.shaded.protobuf.s0.p(y0.e_2.B(comp), comp)
                } else {
                    scopeHolder
                }) as y_2).a
                // 140 goes through b0 on the e3.b_2 read from k2.g1_2.f, so the threshold a0.f_2
                // receives is that converted value, not a raw 140.
                val dismissThreshold = (comp.k(k2.g1_2.f) as e3.b_2).b0(140f)
                val fillMaxSize = d_2.c
                comp.R(1641160202)
                val offsetChanged = comp.h(dragOffset)
                var layer = comp.G()
                if (offsetChanged || layer === empty) {
                    layer = t_2(dragOffset, 1)
                    comp.b0(layer)
                }
                val layerBlock = layer as dg.c_2
                comp.p(false)
                val layeredModifier = androidx.compose.ui.graphics.a_2.a(fillMaxSize, layerBlock)
                comp.R(1641163314)
                // The handler is rebuilt when the scope, the offset or the threshold is reported
                // different, or when onClose carries its higher flag (4 in 0xe), so a new onClose
                // reaches the gesture code.
                val dragChanged = comp.h(coroutineScope) or comp.h(dragOffset) or comp.c(dismissThreshold) or
                    ((finalDirty and 0xe) == 4)
                var drag = comp.G()
                if (dragChanged || drag === empty) {
                    val handler = a0.f_2(coroutineScope, dragOffset, dismissThreshold, onClose, null)
                    comp.b0(handler)
                    drag = handler
                }
                val dragHandler = drag as dg.e_2
                comp.p(false)
                val dragModifier = d2.y_2.a(layeredModifier, onClose, dragHandler)
                val boxPolicy = c0.q_2.e(k1.b_2.a, false)
                val boxHash = comp.P
                val boxLocals = comp.m()
                val boxMaterialized = k1.a_2.c(dragModifier, comp)
                val constructor = j2.j_2.b
                comp.V()
                if (comp.O) {
                    comp.l(constructor)
                } else {
                    comp.e0()
                }
                i2_2.a(j2.j_2.f, boxPolicy, comp)
                i2_2.a(j2.j_2.e, boxLocals, comp)
                val setHash = j2.j_2.g
                if (comp.O || comp.G() != boxHash) {
                    sa.c_2.v(boxHash, comp, boxHash, setHash)
                }
                i2_2.a(j2.j_2.d, boxMaterialized, comp)
                r0.e_2.b(gradient, null, w.d_2.r(400, 0, null, 6), "ambientGradient", f_2.a, comp, 28032, 2)
                val playback = playbackState.value as bb.l1_2
                val queue = queueState.value as v1_2
                val duration = durationState.value as Long?
                val earnedBadgeTypes = badgesState.value as Set<*>
                val isInfoExpanded = infoExpandedState.value as Boolean
                comp.R(-958946435)
                var setExpanded = comp.G()
                if (setExpanded === empty) {
                    setExpanded = dd.e0_2(6, infoExpandedState)
                    comp.b0(setExpanded)
                }
                val onSetInfoExpanded = setExpanded as dg.c_2
                comp.p(false)
                comp.R(-958944969)
                val seekChanged = comp.h(vm)
                var seek = comp.G()
                if (seekChanged || seek === empty) {
                    // Each view-model action is wrapped as a reference to a named method:
                    // seekTo(J)V, which takes a Long, and toggle, skipNext and skipPrevious, which
                    // take nothing. Each is rebuilt only when comp.h reports vm as different, so
                    // the same objects are passed on while vm stays the same.
                    val reference = bc.m(1, vm, y0_2::class.java, "seekTo", "seekTo(J)V", 0, 26)
                    comp.b0(reference)
                    seek = reference
                }
                comp.p(false)
                val onSeek = seek as dg.c_2
                comp.R(-958943625)
                val toggleChanged = comp.h(vm)
                var toggle = comp.G()
                if (toggleChanged || toggle === empty) {
                    val reference = bc.l(0, vm, y0_2::class.java, "toggle", "toggle()V", 0, 20)
                    comp.b0(reference)
                    toggle = reference
                }
                comp.p(false)
                val onToggle = toggle as dg.a_2
                comp.R(-958942215)
                val nextChanged = comp.h(vm)
                var next = comp.G()
                if (nextChanged || next === empty) {
                    val reference = bc.l(0, vm, y0_2::class.java, "skipNext", "skipNext()V", 0, 21)
                    comp.b0(reference)
                    next = reference
                }
                comp.p(false)
                val onSkipNext = next as dg.a_2
                comp.R(-958940611)
                val previousChanged = comp.h(vm)
                var previous = comp.G()
                if (previousChanged || previous === empty) {
                    val reference = bc.l(0, vm, y0_2::class.java, "skipPrevious", "skipPrevious()V", 0, 22)
                    comp.b0(reference)
                    previous = reference
                }
                comp.p(false)
                val onSkipPrevious = previous as dg.a_2
                comp.R(-958933889)
                val launcherChanged = comp.f(authLauncher)
                var openAuth = comp.G()
                if (launcherChanged || openAuth === empty) {
                    // ab.a_2(authLauncher, 10) wraps the launcher and is rebuilt when comp.f
                    // reports the launcher as different.
                    openAuth = ab.a_2(authLauncher, 10)
                    comp.b0(openAuth)
                }
                val onOpenAppleMusicAuth = openAuth as dg.a_2
                var openQueue = sa.c_2.k(-958932197, comp, false)
                if (openQueue === empty) {
                    openQueue = nc.n_2(4, showQueue)
                    comp.b0(openQueue)
                }
                val onOpenQueue = openQueue as dg.a_2
                comp.p(false)
                // Shifting finalDirty left by 3 moves onClose, onNavigate, onShareEvent and
                // onOpenSignIn from slots 0 to 3 into slots 1 to 4 of NowPlayingContent's second
                // flag word, where onSkipPrevious is slot 0. 0x180000 fills onOpenQueue's slot
                // there, and 1572864 fills onSetInfoExpanded's slot in the first word.
                val shifted = finalDirty shl 3
                NowPlayingContent(
                    playback, queue, duration, track, earnedBadgeTypes, isInfoExpanded, onSetInfoExpanded, onSeek,
                    onToggle, onSkipNext, onSkipPrevious, onClose, onNavigate, onShareEvent, onOpenSignIn,
                    onOpenAppleMusicAuth, onOpenQueue, comp, 1572864,
                    (shifted and 0x1c00) or ((shifted and 0x70) or 0x180000 or (shifted and 0x380)) or (shifted and 0xe000)
                )
                comp.p(true)
                // The queue sheet is emitted only while showQueue holds true, after the box group
                // has been ended, with nc.n_2(5, showQueue) as its dismiss callback.
                if (showQueue.value as Boolean) {
                    comp.R(1641236317)
                    var dismiss = comp.G()
                    if (dismiss === empty) {
                        dismiss = nc.n_2(5, showQueue)
                        comp.b0(dismiss)
                    }
                    val onDismissQueue = dismiss as dg.a_2
                    comp.p(false)
                    nc.v1_2.f(onDismissQueue, null, comp, 6)
                }
            }
            val scope = comp.r()
            if (scope != null) {
                // The resolved view model is recorded, so the stored lambda passes it back in
                // rather than the null the caller may have given.
                scope.d = mc.t0_2(onClose, onNavigate, onShareEvent, onOpenSignIn, currentViewModel, changed)
            }
        }

        @JvmStatic
        fun preferencesKey(name: String): p4.e_2 {
            return p4.e_2(name)
        }

        // Takes two flag words because of the argument count: changed covers state through
        // onSkipNext, and changed1 covers onSkipPrevious onward. The body is one c0.b_2.a call
        // with d_2.c and a g1.c_2.d wrapper around r0_2, which captures the playback data, most of
        // the callbacks and the top inset.
        @JvmStatic
        fun NowPlayingContent(
            state: bb.l1_2,
            queue: v1_2,
            duration: Long?,
            track: t0_2?,
            earnedBadgeTypes: Set<*>,
            isInfoExpanded: Boolean,
            onSetInfoExpanded: dg.c_2,
            onSeek: dg.c_2,
            onToggle: dg.a_2,
            onSkipNext: dg.a_2,
            onSkipPrevious: dg.a_2,
            onClose: dg.a_2,
            onNavigate: dg.c_2,
            onShareEvent: dg.c_2,
            onOpenSignIn: dg.a_2,
            onOpenAppleMusicAuth: dg.a_2,
            onOpenQueue: dg.a_2,
            composer: o_2,
            changed: Int,
            changed1: Int
        ) {
            val comp = composer as r_2
            comp.T(-727495749)
            // First-word slots: state 4/2, queue 32/16, duration 256/128, track 2048/1024,
            // earnedBadgeTypes 16384/8192 and isInfoExpanded 131072/65536, then onSeek, onToggle
            // and onSkipNext from 8388608/4194304 upward. onSetInfoExpanded's slot is left to
            // changed.
            var dirty = changed or (if (comp.f(state)) 4 else 2) or (if (comp.h(queue)) 32 else 16)
            dirty = dirty or (if (comp.f(duration)) 256 else 128) or (if (comp.f(track)) 2048 else 1024)
            dirty = dirty or (if (comp.h(earnedBadgeTypes)) 16384 else 8192)
            dirty = dirty or (if (comp.g(isInfoExpanded)) 131072 else 65536) or
                (if (comp.h(onSeek)) 8388608 else 4194304) or (if (comp.h(onToggle)) 67108864 else 33554432) or
                (if (comp.h(onSkipNext)) 536870912 else 268435456)
            // Second-word slots are compared only when changed1 leaves them empty. onClose and
            // onShareEvent are never compared, and the bypass mask 0x92083 leaves their slots out
            // as well.
            var dirty1 = if ((changed1 and 6) == 0) {
                changed1 or (if (comp.h(onSkipPrevious)) 4 else 2)
            } else {
                changed1
            }
            if ((changed1 and 0x180) == 0) {
                dirty1 = dirty1 or (if (comp.h(onNavigate)) 256 else 128)
            }
            if ((changed1 and 0x6000) == 0) {
                dirty1 = dirty1 or (if (comp.h(onOpenSignIn)) 16384 else 8192)
            }
            if ((0x30000 and changed1) == 0) {
                dirty1 = dirty1 or (if (comp.h(onOpenAppleMusicAuth)) 131072 else 65536)
            }
            val finalDirty1 = if ((0x180000 and changed1) == 0) {
                dirty1 or (if (comp.h(onOpenQueue)) 1048576 else 524288)
            } else {
                dirty1
            }
            // The body is bypassed only when both words show the lower flags under their masks
            // (matching 306783378 and 598146) and comp.x() returns true. A single flagged callback
            // in either word emits the body again.
            if ((0x12492493 and dirty) == 306783378 && (finalDirty1 and 0x92083) == 598146 && comp.x()) {
                comp.K()
            } else {
                val topInset = c0.b_2.d(c0.v0_2.e(comp).f, comp).d()
                c0.b_2.a(
                    d_2.c, null, false,
                    g1.c_2.d(
                        1579180709,
                        r0_2(
                            isInfoExpanded, topInset, queue, track, state, onOpenSignIn, onNavigate, duration, onSeek,
                            onToggle, onSkipNext, onSkipPrevious, earnedBadgeTypes, onSetInfoExpanded, onOpenQueue,
                            onOpenAppleMusicAuth
                        ),
                        comp
                    ),
                    comp, 3078, 6
                )
            }
            val scope = comp.r()
            if (scope != null) {
                scope.d = nc.l0_2(
                    state, queue, duration, track, earnedBadgeTypes, isInfoExpanded, onSetInfoExpanded, onSeek,
                    onToggle, onSkipNext, onSkipPrevious, onClose, onNavigate, onShareEvent, onOpenSignIn,
                    onOpenAppleMusicAuth, onOpenQueue, changed, changed1
                )
            }
        }

        // Treats the bits of the value as an unsigned 64-bit number.
        @JvmStatic
        fun unsignedToDouble(value: Long): Double {
            // Splits at bit 11 so the upper 53 bits fit exactly in a double's mantissa before
            // being multiplied by 2048; the low 11 bits are added back after. Example: -1L gives
            // (2^53 - 1) * 2048 + 2047, which rounds to about 1.8446744073709552E19 (2^64), not
            // -1.0.
            return (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)
        }

        // Seek bar plus elapsed and remaining labels. The position comes from the playback state
        // and the duration from durationMs or fallbackDurationMs. SeekBar gets the ratio, the
        // chosen duration (or 1) and whether seeking is allowed.
        @JvmStatic
        fun PlaybackProgress(
            state: bb.l1_2,
            durationMs: Long?,
            fallbackDurationMs: Long?,
            onSeek: dg.c_2,
            composer: o_2,
            changed: Int
        ) {
            val comp = composer as r_2
            comp.T(-485104748)
            val dirty = changed or (if (comp.f(state)) 4 else 2) or (if (comp.f(durationMs)) 32 else 16) or
                (if (comp.f(fallbackDurationMs)) 256 else 128) or (if (comp.h(onSeek)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && comp.x()) {
                comp.K()
            } else {
                // Only bb.k1_2 and j1_2 carry a position, in their b field; every other state
                // shows 0.
                val position = if (state is bb.k1_2) {
                    state.b
                } else if (state is j1_2) {
                    state.b
                } else {
                    0L
                }
                // A duration counts only when it is positive. A null or 0 durationMs falls back to
                // fallbackDurationMs, and if that is also missing or not positive, duration is
                // null.
                val duration: Long? = if (durationMs != null && durationMs > 0L) {
                    durationMs
                } else if (fallbackDurationMs != null && fallbackDurationMs > 0L) {
                    fallbackDurationMs
                } else {
                    null
                }
                // 1 keeps the value given to SeekBar non-zero when no duration is known. It is
                // hasDuration false that actually turns off the gestures there.
                val seekDuration = duration ?: 1L
                var remaining = 0L
                val hasDuration = duration != null
                // Example: position 30000 of 120000 gives 0.25, passed through h_2.p with 0 and 1.
                // Position 130000 gives about 1.083 before that call.
                val progress = if (duration != null) {
                    h_2.p(position.toFloat() / duration, 0.0f, 1.0f)
                } else {
                    0.0f
                }
                if (duration != null) {
                    // Remaining is duration minus position, and it stays 0 once the position
                    // passes the duration. With 30000 of 120000 it is 90000.
                    val left = duration - position
                    if (left >= 0L) {
                        remaining = left
                    }
                }
                val modifier = k1.n_2.a
                val columnModifier = d_2.d(modifier, 1.0f)
                val columnPolicy = c0.x_2.a(c0.j_2.c, k1.b_2.m, comp, 0)
                val columnHash = comp.P
                val columnLocals = comp.m()
                val columnMaterialized = k1.a_2.c(columnModifier, comp)
                val constructor = j2.j_2.b
                comp.V()
                if (comp.O) {
                    comp.l(constructor)
                } else {
                    comp.e0()
                }
                val setMeasurePolicy = j2.j_2.f
                i2_2.a(setMeasurePolicy, columnPolicy, comp)
                val setLocals = j2.j_2.e
                i2_2.a(setLocals, columnLocals, comp)
                val setHash = j2.j_2.g
                if (comp.O || comp.G() != columnHash) {
                    sa.c_2.v(columnHash, comp, columnHash, setHash)
                }
                val setModifier = j2.j_2.d
                i2_2.a(setModifier, columnMaterialized, comp)
                // onSeek stays in slot 0x1c00 because it is the fourth parameter in both methods.
                // 0x6000 fills SeekBar's modifier slot.
                SeekBar(progress, seekDuration, hasDuration, onSeek, d_2.d(modifier, 1.0f), comp, (dirty and 0x1c00) or 0x6000)
                c0.b_2.b(d_2.e(modifier, 8f), comp)
                val rowModifier = androidx.compose.foundation.layout.a_2.n(d_2.d(modifier, 1.0f), 4f, 0.0f, 2)
                val rowPolicy = q1_2.b(c0.j_2.g, k1.b_2.j, comp, 6)
                val rowHash = comp.P
                val rowLocals = comp.m()
                val rowMaterialized = k1.a_2.c(rowModifier, comp)
                comp.V()
                if (comp.O) {
                    comp.l(constructor)
                } else {
                    comp.e0()
                }
                i2_2.a(setMeasurePolicy, rowPolicy, comp)
                i2_2.a(setLocals, rowLocals, comp)
                if (comp.O || comp.G() != rowHash) {
                    sa.c_2.v(rowHash, comp, rowHash, setHash)
                }
                i2_2.a(setModifier, rowMaterialized, comp)
                val elapsedText = formatDuration(position)
                val typography = m8_2.a
                val elapsedStyle = (comp.k(typography) as l8_2).o
                val white = w_2.d
                g8_2.b(
                    elapsedText, null, w_2.b(white, 0.75f), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    elapsedStyle, comp, 384, 0, 65530
                )
                val remainingText = "-" + formatDuration(remaining)
                val remainingStyle = (comp.k(typography) as l8_2).o
                g8_2.b(
                    remainingText, null, w_2.b(white, 0.75f), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    remainingStyle, comp, 384, 0, 65530
                )
                comp.p(true)
                comp.p(true)
            }
            val scope = comp.r()
            if (scope != null) {
                scope.d = ad.h0_2(state, durationMs, fallbackDurationMs, onSeek, changed, 10)
            }
        }

        // Emits one selection handle for manager, using an o0.d0_2 drag observer and an o0.g0_2
        // position provider, both bound to isStartHandle.
        @JvmStatic
        fun SelectionHandle(isStartHandle: Boolean, direction: d3.h_2, manager: f0_2, composer: o_2, changed: Int) {
            val comp = composer as r_2
            comp.T(-1344558920)
            var dirty = if ((changed and 6) == 0) {
                (if (comp.g(isStartHandle)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (comp.f(direction)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (comp.h(manager)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && comp.x()) {
                comp.K()
            } else {
                val startBits = dirty and 0xe
                // The observer and the provider are rebuilt when isStartHandle carries its higher
                // flag (4 in 0xe) or manager is reported different; otherwise the stored ones are
                // reused.
                val observerChanged = (startBits == 4) or comp.f(manager)
                var observer = comp.G()
                val empty = n_2.a
                if (observerChanged || observer === empty) {
                    observer = o0.d0_2(manager, isStartHandle)
                    comp.b0(observer)
                }
                val dragObserver = observer as k0.g1_2
                val providerChanged = comp.h(manager) or (startBits == 4)
                var provider = comp.G()
                if (providerChanged || provider === empty) {
                    provider = o0.g0_2(manager, isStartHandle)
                    comp.b0(provider)
                }
                val offsetProvider = provider as o0.k_2
                val isCollapsed = s2.j0_2.f(manager.j().b)
                val gestureChanged = comp.h(dragObserver)
                var gesture = comp.G()
                if (gestureChanged || gesture === empty) {
                    // nc.w1_2 wraps the observer and is rebuilt only when comp.h reports the
                    // observer as different, which follows isStartHandle and manager in turn.
                    gesture = nc.w1_2(dragObserver, null, 2)
                    comp.b0(gesture)
                }
                val gestureBlock = gesture as dg.e_2
                // Shifting dirty left by 3 and masking with 0x3f0 moves isStartHandle and
                // direction into slots 1 and 2. That matches their positions after offsetProvider
                // in the callee.
                io.sentry.config.a_2.o(
                    offsetProvider, isStartHandle, direction, isCollapsed, 0L,
                    d2.y_2.a(k1.n_2.a, dragObserver, gestureBlock), comp, (dirty shl 3) and 0x3f0
                )
            }
            val scope = comp.r()
            if (scope != null) {
                scope.d = o0.f_2(isStartHandle, direction, manager, changed)
            }
        }

        // Progress track with drag and tap handlers. A local holder, null at first, carries the
        // drag value, and while it is non-null it is shown instead of progress. Gestures are
        // attached only when enabled is true, and both handlers receive onSeek and durationMs.
        @JvmStatic
        fun SeekBar(
            progress: Float,
            durationMs: Long,
            enabled: Boolean,
            onSeek: dg.c_2,
            modifier: k1.q_2,
            composer: o_2,
            changed: Int
        ) {
            val comp = composer as r_2
            comp.T(-2062127533)
            val dirty = changed or (if (comp.c(progress)) 4 else 2) or (if (comp.e(durationMs)) 32 else 16) or
                (if (comp.g(enabled)) 256 else 128) or (if (comp.h(onSeek)) 2048 else 1024)
            if ((dirty and 0x2493) == 9362 && comp.x()) {
                comp.K()
            } else {
                comp.R(-1108735621)
                var drag = comp.G()
                val empty = n_2.a
                if (drag === empty) {
                    // Created once with null. fd.d_2 is the only code here given this holder.
                    drag = y0.e_2.O(null, q0.f)
                    comp.b0(drag)
                }
                val dragProgress = drag as v0_2
                comp.p(false)
                // While dragging, the drag position overrides the playback progress.
                val dragValue = dragProgress.value as Float?
                val displayed = h_2.p(dragValue ?: progress, 0.0f, 1.0f)
                val barModifier = d_2.e(modifier, 20f)
                comp.R(-1108727126)
                var gestures: k1.q_2 = k1.n_2.a
                // A disabled bar keeps k1.n_2.a as its gesture modifier, so it shows progress with
                // no input handlers.
                if (enabled) {
                    comp.R(-1108722925)
                    val seekBits = dirty and 0x1c00
                    val durationBits = dirty and 0x70
                    // Both handlers capture onSeek and durationMs, so each is rebuilt when either
                    // argument carries its higher flag (2048 in 0x1c00, 32 in 0x70).
                    val dragChanged = (seekBits == 2048) || (durationBits == 32)
                    var dragHandler = comp.G()
                    if (dragChanged || dragHandler === empty) {
                        dragHandler = fd.d_2(dragProgress, onSeek, durationMs, null)
                        comp.b0(dragHandler)
                    }
                    val dragBlock = dragHandler as dg.e_2
                    comp.p(false)
                    val draggable = d2.y_2.a(gestures, durationMs, dragBlock)
                    comp.R(-1108696299)
                    val tapChanged = (seekBits == 2048) || (durationBits == 32)
                    var tapHandler = comp.G()
                    if (tapChanged || tapHandler === empty) {
                        tapHandler = ec.n0_2(onSeek, durationMs, null)
                        comp.b0(tapHandler)
                    }
                    val tapBlock = tapHandler as dg.e_2
                    comp.p(false)
                    gestures = d2.y_2.a(draggable, durationMs, tapBlock)
                }
                comp.p(false)
                // The displayed fraction, already passed through h_2.p with 0 and 1, is the only
                // value nc.u0_2 receives.
                c0.b_2.a(barModifier.i(gestures), null, false, g1.c_2.d(476108733, nc.u0_2(displayed), comp), comp, 3072, 6)
            }
            val scope = comp.r()
            if (scope != null) {
                scope.d = nc.i0_2(progress, durationMs, enabled, onSeek, modifier, changed)
            }
        }

        // A weighted column with an optional eyebrow, the title and an optional artist, followed
        // by an actions pill with the o8.f_2.m control and the h_2.d navigation control.
        @JvmStatic
        fun TrackInfo(
            track: t0_2,
            onOpenSignIn: dg.a_2,
            onNavigate: dg.c_2,
            contextLabel: String?,
            composer: o_2,
            changed: Int
        ) {
            val comp = composer as r_2
            comp.T(-242779753)
            var dirty = (if (comp.f(track)) 4 else 2) or changed
            // Only track is always compared. The other three arguments are compared only when
            // changed leaves their slots empty.
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (comp.h(onOpenSignIn)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (comp.h(onNavigate)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (comp.f(contextLabel)) 2048 else 1024)
            }
            if ((dirty and 0x493) == 1170 && comp.x()) {
                comp.K()
            } else {
                comp.R(809234877)
                // The title prefers track.e, then track.j, then an empty string. A result that is
                // empty or blank shows the now-playing string resource instead.
                val rawTitle = track.e ?: track.j ?: ""
                val title = if (rawTitle.isBlank()) de.a_2.X(comp, R.string.nowplaying_now_playing) else rawTitle
                comp.p(false)
                val modifier = k1.n_2.a
                val rowModifier = d_2.d(modifier, 1.0f)
                val centerVertically = k1.b_2.k
                val start = c0.j_2.a
                val rowPolicy = q1_2.b(start, centerVertically, comp, 48)
                val rowHash = comp.P
                val rowLocals = comp.m()
                val rowMaterialized = k1.a_2.c(rowModifier, comp)
                val constructor = j2.j_2.b
                comp.V()
                if (comp.O) {
                    comp.l(constructor)
                } else {
                    comp.e0()
                }
                val setMeasurePolicy = j2.j_2.f
                i2_2.a(setMeasurePolicy, rowPolicy, comp)
                val setLocals = j2.j_2.e
                i2_2.a(setLocals, rowLocals, comp)
                val setHash = j2.j_2.g
                if (comp.O || comp.G() != rowHash) {
                    sa.c_2.v(rowHash, comp, rowHash, setHash)
                }
                val setModifier = j2.j_2.d
                i2_2.a(setModifier, rowMaterialized, comp)
                if (!(1.0f > 0.0)) {
                    val message = k5.d_2.j("invalid weight ", 1.0f, "; must be greater than zero")
                    throw IllegalArgumentException(message.toString())
                }
                val weight = LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true)
                val columnPolicy = c0.x_2.a(c0.j_2.c, k1.b_2.m, comp, 0)
                val columnHash = comp.P
                val columnLocals = comp.m()
                val columnMaterialized = k1.a_2.c(weight, comp)
                comp.V()
                if (comp.O) {
                    comp.l(constructor)
                } else {
                    comp.e0()
                }
                i2_2.a(setMeasurePolicy, columnPolicy, comp)
                i2_2.a(setLocals, columnLocals, comp)
                if (comp.O || comp.G() != columnHash) {
                    sa.c_2.v(columnHash, comp, columnHash, setHash)
                }
                i2_2.a(setModifier, columnMaterialized, comp)
                // The eyebrow box is emitted with its sizing modifier even when there is no
                // eyebrow text, so the title below keeps the same position either way. The artist
                // box further down works the same way.
                val eyebrowModifier = d_2.d(d_2.e(modifier, 16f), 1.0f)
                val topStart = k1.b_2.a
                val eyebrowPolicy = c0.q_2.e(topStart, false)
                val eyebrowHash = comp.P
                val eyebrowLocals = comp.m()
                val eyebrowMaterialized = k1.a_2.c(eyebrowModifier, comp)
                comp.V()
                if (comp.O) {
                    comp.l(constructor)
                } else {
                    comp.e0()
                }
                i2_2.a(setMeasurePolicy, eyebrowPolicy, comp)
                i2_2.a(setLocals, eyebrowLocals, comp)
                if (comp.O || comp.G() != eyebrowHash) {
                    sa.c_2.v(eyebrowHash, comp, eyebrowHash, setHash)
                }
                i2_2.a(setModifier, eyebrowMaterialized, comp)
                var eyebrow = fd.b_2.e(track.f, track.g, null, comp, 4)
                // fd.b_2.e builds the eyebrow from track.f and track.g. A null or blank result
                // hides the text but not its box.
                if (eyebrow == null || eyebrow.isBlank()) {
                    eyebrow = null
                }
                comp.R(1970758657)
                if (eyebrow != null) {
                    // Locale.ROOT makes uppercasing independent of the device language; under a
                    // Turkish locale, for example, i could otherwise become a dotted İ.
                    val upperEyebrow = eyebrow.uppercase(Locale.ROOT)
                    val eyebrowStyle = (comp.k(m8_2.a) as l8_2).o
                    val eyebrowColor = w_2.b(w_2.d, 0.68f)
                    // doubleToSp(1.0) gives the packed 0x13F800000, which is passed as the letter
                    // spacing.
                    val letterSpacing = doubleToSp(1.0)
                    g8_2.b(
                        upperEyebrow, d_2.d(modifier, 1.0f), eyebrowColor, 0L, null, null, null, letterSpacing, null,
                        null, 0L, 2, false, 1, 0, eyebrowStyle, comp, 12583344, 3120, 55160
                    )
                }
                comp.p(false)
                comp.p(true)
                val smallSpacing = 2f
                c0.b_2.b(d_2.e(modifier, smallSpacing), comp)
                val typography = m8_2.a
                val titleStyle = s2.k0_2.a(
                    (comp.k(typography) as l8_2).g, 0L, 0L, x2.r_2.i, null, 0L, 0L, null, null, 16777211
                )
                val white = w_2.d
                g8_2.b(
                    title, d_2.d(modifier, 1.0f), white, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0,
                    titleStyle, comp, 432, 3120, 55288
                )
                c0.b_2.b(d_2.e(modifier, 4f), comp)
                val artistModifier = d_2.d(d_2.e(modifier, 20f), 1.0f)
                val artistPolicy = c0.q_2.e(topStart, false)
                val artistHash = comp.P
                val artistLocals = comp.m()
                val artistMaterialized = k1.a_2.c(artistModifier, comp)
                comp.V()
                if (comp.O) {
                    comp.l(constructor)
                } else {
                    comp.e0()
                }
                i2_2.a(setMeasurePolicy, artistPolicy, comp)
                i2_2.a(setLocals, artistLocals, comp)
                if (comp.O || comp.G() != artistHash) {
                    sa.c_2.v(artistHash, comp, artistHash, setHash)
                }
                i2_2.a(setModifier, artistMaterialized, comp)
                var artist = track.k
                // A null or blank artist hides the text; the 20-size box above stays.
                if (artist == null || artist.isBlank()) {
                    artist = null
                }
                comp.R(1970800299)
                if (artist != null) {
                    val artistStyle = (comp.k(typography) as l8_2).k
                    val artistColor = w_2.b(white, 0.78f)
                    g8_2.b(
                        artist, d_2.d(modifier, 1.0f), artistColor, 0L, null, null, null, 0L, null, null, 0L, 2, false,
                        1, 0, artistStyle, comp, 432, 3120, 55288
                    )
                }
                ac.h_2.u(comp, false, true, true)
                c0.b_2.b(d_2.q(modifier, 12f), comp)
                // The actions pill clips the modifier to j0.e_2.b(22f), fills it with white at
                // 0.12, and passes the small spacing of 2 to a_2.n.
                val actionsModifier = androidx.compose.foundation.layout.a_2.n(
                    androidx.compose.foundation.a_2.b(k0_2.p(modifier, j0.e_2.b(22f)), w_2.b(white, 0.12f), n0_2.a),
                    smallSpacing, 0.0f, 2
                )
                val actionsPolicy = q1_2.b(start, centerVertically, comp, 48)
                val actionsHash = comp.P
                val actionsLocals = comp.m()
                val actionsMaterialized = k1.a_2.c(actionsModifier, comp)
                comp.V()
                if (comp.O) {
                    comp.l(constructor)
                } else {
                    comp.e0()
                }
                i2_2.a(setMeasurePolicy, actionsPolicy, comp)
                i2_2.a(setLocals, actionsLocals, comp)
                if (comp.O || comp.G() != actionsHash) {
                    sa.c_2.v(actionsHash, comp, actionsHash, setHash)
                }
                i2_2.a(setModifier, actionsMaterialized, comp)
                val iconTint = w_2.b(white, 0.95f)
                val trackBits = dirty and 0xe
                // Flags for o8.f_2.m: track's bits stay in slot 0, and shifting dirty left by 3
                // moves onOpenSignIn from slot 1 into slot 2 (0x380), its third position there.
                // 0x6000 fills the slot of the tint argument.
                o8.f_2.m(track, null, onOpenSignIn, null, iconTint, comp, trackBits or 0x6000 or ((dirty shl 3) and 0x380))
                comp.R(-1375564464)
                val navigateBits = dirty and 0x380
                // e1_2(23, onNavigate, track) captures both, so it is rebuilt when onNavigate (256
                // in 0x380) or track (4 in 0xe) carries its higher flag.
                val navigateChanged = (navigateBits == 256) || (trackBits == 4)
                var navigate = comp.G()
                if (navigateChanged || navigate === n_2.a) {
                    navigate = e1_2(23, onNavigate, track)
                    comp.b0(navigate)
                }
                val onNavigateTo = navigate as dg.e_2
                comp.p(false)
                // onNavigate stays in slot 0x380 because it is the third parameter in both
                // methods. Shifting dirty right by 6 moves contextLabel from 0x1c00 into 0x70,
                // track stays in 0xe, and 0x30000 fills the tint argument's slot.
                h_2.d(
                    track, contextLabel, onNavigate, onNavigateTo, null, w_2.b(white, 0.95f), comp,
                    navigateBits or (0x30000 or trackBits or ((dirty shr 6) and 0x70))
                )
                comp.p(true)
                comp.p(true)
            }
            val scope = comp.r()
            if (scope != null) {
                scope.d = ad.m0_2(track, onOpenSignIn, onNavigate, contextLabel, changed)
            }
        }

        // Row of three buttons: previous and next at size 72, and a centre toggle at size 88 whose
        // content nc.v0_2 builds from isBuffering and isPlaying. Each click goes through an ec.q_2
        // wrapper that also holds performHaptic, built from the k2.g1_2.j local.
        @JvmStatic
        fun PlaybackControls(
            isPlaying: Boolean,
            isBuffering: Boolean,
            onToggle: dg.a_2,
            onSkipNext: dg.a_2,
            onSkipPrevious: dg.a_2,
            composer: o_2,
            changed: Int
        ) {
            val comp = composer as r_2
            comp.T(698021950)
            val dirty = changed or (if (comp.g(isPlaying)) 4 else 2) or (if (comp.g(isBuffering)) 32 else 16) or
                (if (comp.h(onToggle)) 256 else 128) or (if (comp.h(onSkipNext)) 2048 else 1024) or
                (if (comp.h(onSkipPrevious)) 16384 else 8192)
            if ((dirty and 0x2493) == 9362 && comp.x()) {
                comp.K()
            } else {
                comp.R(-862929853)
                val haptics = comp.k(k2.g1_2.j) as z1.a_2
                comp.R(-1461430488)
                val hapticsChanged = comp.f(haptics)
                var feedback = comp.G()
                val empty = n_2.a
                if (hapticsChanged || feedback === empty) {
                    // ab.a_2(haptics, 18) is rebuilt only when comp.f reports haptics as
                    // different, and every button wrapper depends on it.
                    feedback = ab.a_2(haptics, 18)
                    comp.b0(feedback)
                }
                val performHaptic = feedback as dg.a_2
                comp.p(false)
                comp.p(false)
                val modifier = k1.n_2.a
                val rowModifier = d_2.d(modifier, 1.0f)
                val rowPolicy = q1_2.b(c0.j_2.f, k1.b_2.k, comp, 54)
                val rowHash = comp.P
                val rowLocals = comp.m()
                val rowMaterialized = k1.a_2.c(rowModifier, comp)
                val constructor = j2.j_2.b
                comp.V()
                if (comp.O) {
                    comp.l(constructor)
                } else {
                    comp.e0()
                }
                i2_2.a(j2.j_2.f, rowPolicy, comp)
                i2_2.a(j2.j_2.e, rowLocals, comp)
                val setHash = j2.j_2.g
                if (comp.O || comp.G() != rowHash) {
                    sa.c_2.v(rowHash, comp, rowHash, setHash)
                }
                i2_2.a(j2.j_2.d, rowMaterialized, comp)
                comp.R(-971946355)
                // Each button wrapper is rebuilt when performHaptic changes or its own callback
                // carries its higher flag: onSkipPrevious 16384 in 0xe000, onToggle 256 in 0x380,
                // onSkipNext 2048 in 0x1c00.
                val previousChanged = comp.f(performHaptic) or ((0xe000 and dirty) == 16384)
                var previous = comp.G()
                if (previousChanged || previous === empty) {
                    previous = ec.q_2(performHaptic, onSkipPrevious, 6)
                    comp.b0(previous)
                }
                val onPreviousClick = previous as dg.a_2
                comp.p(false)
                val sideButtonSize = 72f
                val previousModifier = d_2.m(modifier, sideButtonSize)
                val white = w_2.d
                u3_2.h(onPreviousClick, previousModifier, false, u3_2.u(white, comp), f_2.c, comp, 196656, 20)
                comp.R(-971932281)
                val toggleChanged = comp.f(performHaptic) or ((dirty and 0x380) == 256)
                var toggle = comp.G()
                if (toggleChanged || toggle === empty) {
                    toggle = ec.q_2(performHaptic, onToggle, 7)
                    comp.b0(toggle)
                }
                val onToggleClick = toggle as dg.a_2
                comp.p(false)
                // The centre button differs from the side buttons only in its size and its nc.v0_2
                // content; all three pass the same flag constant 196656.
                u3_2.h(
                    onToggleClick, d_2.m(modifier, 88f), false, u3_2.u(white, comp),
                    g1.c_2.d(782512246, nc.v0_2(isBuffering, isPlaying), comp), comp, 196656, 20
                )
                comp.R(-971906007)
                val nextChanged = comp.f(performHaptic) or ((dirty and 0x1c00) == 2048)
                var next = comp.G()
                if (nextChanged || next === empty) {
                    next = ec.q_2(performHaptic, onSkipNext, 5)
                    comp.b0(next)
                }
                val onNextClick = next as dg.a_2
                comp.p(false)
                u3_2.h(onNextClick, d_2.m(modifier, sideButtonSize), false, u3_2.u(white, comp), f_2.d, comp, 196656, 20)
                comp.p(true)
            }
            val scope = comp.r()
            if (scope != null) {
                scope.d = ad.m(isPlaying, isBuffering, onToggle, onSkipNext, onSkipPrevious, changed, 1)
            }
        }

        // Volume row with an 18-size icon at each end of a slider. It reads stream 3's maximum and
        // current volume from AudioManager into local state, and slider changes go to nc.f0_2.
        @JvmStatic
        fun VolumeSlider(composer: o_2, changed: Int) {
            val comp = composer as r_2
            comp.T(854072743)
            if (changed == 0 && comp.x()) {
                comp.K()
            } else {
                val context = comp.k(AndroidCompositionLocals_androidKt.b) as Context
                val inPreview = comp.k(r1_2.a) as Boolean
                comp.R(-2074823708)
                val managerChanged = comp.f(context) or comp.g(inPreview)
                var service = comp.G()
                val empty = n_2.a
                if (managerChanged || service === empty) {
                    // When r1_2.a yields true (the code calls it inPreview), no AudioManager is
                    // requested, so the slider runs with maxVolume 1 and volume 0.
                    service = if (!inPreview) context.getSystemService("audio") as? AudioManager else null
                    comp.b0(service)
                }
                val audioManager = service as AudioManager?
                comp.p(false)
                comp.R(-2074818003)
                val audioChanged = comp.f(audioManager)
                var maxHolder = comp.G()
                if (audioChanged || maxHolder === empty) {
                    // maxVolume is at least 1, whether there is no AudioManager or the manager
                    // reports 0, so the fraction below never divides by zero.
                    var streamMaxVolume = 1
                    if (audioManager != null) {
                        val reported = audioManager.getStreamMaxVolume(3)
                        if (reported >= 1) {
                            streamMaxVolume = reported
                        }
                    }
                    maxHolder = streamMaxVolume
                    comp.b0(maxHolder)
                }
                val maxVolume = (maxHolder as Number).toInt()
                comp.p(false)
                comp.R(-2074813894)
                var volume = comp.G()
                if (volume === empty) {
                    // The current volume is read only when the holder is created. Later values
                    // come only through nc.e0_2 and nc.f0_2, which are given the holder.
                    volume = y0.e_2.O(if (audioManager != null) audioManager.getStreamVolume(3) else 0, q0.f)
                    comp.b0(volume)
                }
                val volumeState = volume as v0_2
                comp.p(false)
                comp.R(-2074805038)
                // nc.e0_2 captures audioManager, context, maxVolume and the holder. y0.e_2.d
                // receives it together with audioManager and maxVolume.
                val observerChanged = comp.h(audioManager) or comp.d(maxVolume) or comp.h(context)
                var observer = comp.G()
                if (observerChanged || observer === empty) {
                    observer = nc.e0_2(audioManager, context, maxVolume, volumeState)
                    comp.b0(observer)
                }
                val volumeObserver = observer as dg.c_2
                comp.p(false)
                y0.e_2.d(audioManager, maxVolume, volumeObserver, comp)
                val modifier = k1.n_2.a
                val rowModifier = d_2.d(modifier, 1.0f)
                val centerVertically = k1.b_2.k
                val rowPolicy = q1_2.b(c0.j_2.g(12f), centerVertically, comp, 54)
                val rowHash = comp.P
                val rowLocals = comp.m()
                val rowMaterialized = k1.a_2.c(rowModifier, comp)
                val constructor = j2.j_2.b
                comp.V()
                if (comp.O) {
                    comp.l(constructor)
                } else {
                    comp.e0()
                }
                i2_2.a(j2.j_2.f, rowPolicy, comp)
                i2_2.a(j2.j_2.e, rowLocals, comp)
                val setHash = j2.j_2.g
                if (comp.O || comp.G() != rowHash) {
                    sa.c_2.v(rowHash, comp, rowHash, setHash)
                }
                i2_2.a(j2.j_2.d, rowMaterialized, comp)
                var volumeDown = rf.b_2.g
                // The icon is built on first use and kept in the static field rf.b_2.g. Later
                // compositions, and any other code reading that field, reuse the same object.
                if (volumeDown == null) {
                    val builder = x1.d_2("Outlined.VolumeDown", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = r1.v0_2(w_2.b)
                    val path = eh.u_2(6)
                    path.v(16.0f, 7.97f)
                    path.E(8.05f)
                    path.m(1.48f, -0.73f, 2.5f, -2.25f, 2.5f, -4.02f)
                    path.m(0.0f, -1.77f, -1.02f, -3.29f, -2.5f, -4.03f)
                    path.k()
                    path.v(5.0f, 9.0f)
                    path.E(6.0f)
                    path.s(4.0f)
                    path.u(5.0f, 5.0f)
                    path.t(14.0f, 4.0f)
                    path.t(9.0f, 9.0f)
                    path.t(5.0f, 9.0f)
                    path.k()
                    path.v(12.0f, 8.83f)
                    path.E(6.34f)
                    path.t(9.83f, 13.0f)
                    path.t(7.0f, 13.0f)
                    path.E(-2.0f)
                    path.s(2.83f)
                    path.t(12.0f, 8.83f)
                    path.k()
                    x1.d_2.a(builder, path.a, fill)
                    volumeDown = builder.b()
                    rf.b_2.g = volumeDown
                }
                val white = w_2.d
                val downTint = w_2.b(white, 0.75f)
                val iconSize = 18f
                m3_2.b(volumeDown, null, d_2.m(modifier, iconSize), downTint, comp, 3504, 0)
                // Example: volume 7 with maxVolume 15 gives about 0.467, passed through h_2.p with
                // 0 and 1.
                val fraction = h_2.p((volumeState.value as Number).toInt().toFloat() / maxVolume, 0.0f, 1.0f)
                comp.R(2030067729)
                val setterChanged = comp.h(audioManager) or comp.d(maxVolume)
                var setter = comp.G()
                if (setterChanged || setter === empty) {
                    setter = nc.f0_2(audioManager, maxVolume, volumeState)
                    comp.b0(setter)
                }
                val onVolumeChange = setter as dg.c_2
                comp.p(false)
                if (!(1.0f > 0.0)) {
                    val message = k5.d_2.j("invalid weight ", 1.0f, "; must be greater than zero")
                    throw IllegalArgumentException(message.toString())
                }
                val weight = LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true)
                // Only the thumb, active track and inactive track get explicit colours: white at
                // 0.9, 0.9 and 0.3. The other seven colours start from w_2.h.
                val thumb = w_2.b(white, 0.9f)
                val activeTrack = w_2.b(white, 0.9f)
                val inactiveTrack = w_2.b(white, 0.3f)
                val unspecified = w_2.h
                // 16L marks an unspecified color; those fall back to the slider defaults.
                val defaultColors = g7_2.d(comp.k(u0.g1_2.a) as u0.e1_2)
                val thumbColor = if (thumb == 16L) defaultColors.a else thumb
                val activeTrackColor = if (activeTrack == 16L) defaultColors.b else activeTrack
                val activeTickColor = if (unspecified != 16L) unspecified else defaultColors.c
                val inactiveTrackColor = if (inactiveTrack == 16L) defaultColors.d else inactiveTrack
                val inactiveTickColor = if (unspecified != 16L) unspecified else defaultColors.e
                val disabledThumbColor = if (unspecified != 16L) unspecified else defaultColors.f
                val disabledActiveTrackColor = if (unspecified != 16L) unspecified else defaultColors.g
                val disabledActiveTickColor = if (unspecified != 16L) unspecified else defaultColors.h
                val disabledInactiveTrackColor = if (unspecified != 16L) unspecified else defaultColors.i
                val disabledInactiveTickColor = if (unspecified != 16L) unspecified else defaultColors.j
                // The slider gets the fraction, onVolumeChange, the LayoutWeightElement so it
                // fills the row's leftover width between the icons, and the assembled b7_2
                // colours.
                m7_2.a(
                    fraction, onVolumeChange, weight, false, null,
                    b7_2(
                        thumbColor, activeTrackColor, activeTickColor, inactiveTrackColor, inactiveTickColor,
                        disabledThumbColor, disabledActiveTrackColor, disabledActiveTickColor,
                        disabledInactiveTrackColor, disabledInactiveTickColor
                    ),
                    null, comp, 0
                )
                var volumeUp = r0.a_2.h
                // Built once in the same way and kept in the static field r0.a_2.h for reuse.
                if (volumeUp == null) {
                    val builder = x1.d_2("Outlined.VolumeUp", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = r1.v0_2(w_2.b)
                    val path = eh.u_2(6)
                    path.v(3.0f, 9.0f)
                    path.E(6.0f)
                    path.s(4.0f)
                    path.u(5.0f, 5.0f)
                    path.t(12.0f, 4.0f)
                    path.t(7.0f, 9.0f)
                    path.t(3.0f, 9.0f)
                    path.k()
                    path.v(10.0f, 8.83f)
                    path.E(6.34f)
                    path.t(7.83f, 13.0f)
                    path.t(5.0f, 13.0f)
                    path.E(-2.0f)
                    path.s(2.83f)
                    path.t(10.0f, 8.83f)
                    path.k()
                    path.v(16.5f, 12.0f)
                    path.m(0.0f, -1.77f, -1.02f, -3.29f, -2.5f, -4.03f)
                    path.E(8.05f)
                    path.m(1.48f, -0.73f, 2.5f, -2.25f, 2.5f, -4.02f)
                    path.k()
                    path.v(14.0f, 3.23f)
                    path.E(2.06f)
                    path.m(2.89f, 0.86f, 5.0f, 3.54f, 5.0f, 6.71f)
                    path.A(-2.11f, 5.85f, -5.0f, 6.71f)
                    path.E(2.06f)
                    path.m(4.01f, -0.91f, 7.0f, -4.49f, 7.0f, -8.77f)
                    path.m(0.0f, -4.28f, -2.99f, -7.86f, -7.0f, -8.77f)
                    path.k()
                    x1.d_2.a(builder, path.a, fill)
                    volumeUp = builder.b()
                    r0.a_2.h = volumeUp
                }
                val upTint = w_2.b(white, 0.75f)
                m3_2.b(volumeUp, null, d_2.m(modifier, iconSize), upTint, comp, 3504, 0)
                comp.p(true)
            }
            val scope = comp.r()
            if (scope != null) {
                scope.d = bc.c_2(changed, 11)
            }
        }

        // Splits the space left after the gaps into count parts; the first remainder parts get one extra.
        @JvmStatic
        fun distributeSizes(totalSize: Int, count: Int, spacing: Int): ArrayList<Int> {
            // Example: totalSize 101, count 3, spacing 5 leaves 91, so the base is 30 with
            // remainder 1, giving [31, 30, 30]. count must be positive, because 0 makes the
            // integer division throw ArithmeticException. A total smaller than the gaps gives
            // negative sizes.
            val available = totalSize - (count - 1) * spacing
            val baseSize = available / count
            val remainder = available % count
            val sizes = ArrayList<Int>(count)
            for (index in 0 until count) {
                sizes.add((if (index < remainder) 1 else 0) + baseSize)
            }
            return sizes
        }

        // Element check for lists: 0 <= index < list.size. Otherwise it throws
        // IndexOutOfBoundsException with a message s0.c builds from the index and the size.
        @JvmStatic
        fun checkListIndex(index: Int, list: List<*>) {
            val size = list.size
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException(
                    com.google.crypto.tink.shaded.protobuf.s0.c(
                        index, size, "Index ", " is out of bounds. The list has ", " elements."
                    )
                )
            }
        }

        // Order matters: indexes in the wrong order throw IllegalArgumentException before any
        // bounds check, so (5, 2) on a 1-element list reports the order, not the size. Equal
        // indexes are allowed, so (size, size) describes an empty range and passes.
        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, list: List<*>) {
            val size = list.size
            if (fromIndex > toIndex) {
                throw IllegalArgumentException(
                    com.google.crypto.tink.shaded.protobuf.s0.c(
                        fromIndex, toIndex, "Indices are out of order. fromIndex (", ") is greater than toIndex (", ")."
                    )
                )
            }
            if (fromIndex < 0) {
                throw IndexOutOfBoundsException(
                    com.google.crypto.tink.shaded.protobuf.s0.d(fromIndex, "fromIndex (", ") is less than 0.")
                )
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($size)")
            }
        }

        // Reports the whole text in one snapshot: startOffset 0, partialStartOffset -1 and
        // partialEndOffset equal to the length. For Android's ExtractedText this means the full
        // text rather than a changed span. The selection bounds come from s2.j0_2.e and d applied
        // to value.b.
        @JvmStatic
        fun toExtractedText(value: y2.y_2): ExtractedText {
            val extracted = ExtractedText()
            val content = value.a.a
            extracted.text = content
            extracted.startOffset = 0
            extracted.partialEndOffset = content.length
            extracted.partialStartOffset = -1
            val selection = value.b
            extracted.selectionStart = s2.j0_2.e(selection)
            extracted.selectionEnd = s2.j0_2.d(selection)
            // Flag 1 (ExtractedText.FLAG_SINGLE_LINE) is set only when the text holds no newline;
            // a single newline anywhere clears it.
            extracted.flags = if (!value.a.a.contains('\n')) 1 else 0
            return extracted
        }

        @JvmStatic
        fun addOnBackPressedCallback(dispatcher: d.g0_2, owner: d.q_2, onBackPressed: dg.c_2) {
            dispatcher.a(owner, androidx.fragment.app.e0_2(onBackPressed))
        }

        // Builds the message for a bad position rather than throwing, except for a negative size,
        // which throws IllegalArgumentException at once. A negative index is reported before size
        // is looked at, so index -1 with size -5 still gives the must-not-be-negative message.
        @JvmStatic
        fun badPositionIndex(index: Int, size: Int, description: String): String {
            if (index < 0) {
                return e8.a_2.M("%s (%s) must not be negative", description, index)
            }
            if (size < 0) {
                throw IllegalArgumentException(k5.d_2.h(size, "negative size: "))
            }
            return e8.a_2.M("%s (%s) must not be greater than size (%s)", description, index, size)
        }

        // Collects indices that must stay composed: pinned items outside the beyond-bounds range, then that range.
        @JvmStatic
        fun calculatePinnedIndices(itemProvider: f0.a0_2, pinnedItems: f0.k0_2, beyondBounds: d2.g_2): List<Int> {
            val intervals = beyondBounds.a
            // With no beyond-bounds intervals and nothing pinned, there is nothing to keep, so an
            // empty list is returned without allocating.
            if (!intervals.l() && pinnedItems.a.isEmpty()) {
                return emptyList()
            }
            val indices = ArrayList<Int>()
            val range: jg.b_2
            if (intervals.l()) {
                if (intervals.k()) {
                    throw NoSuchElementException("MutableVector is empty.")
                }
                val startContent = intervals.a
                // The range runs from the lowest a to the highest b over all intervals, so gaps
                // between intervals are filled in: intervals 3..5 and 8..9 give 3 to 9.
                var minIndex = (startContent[0] as f0.n_2).a
                val startCount = intervals.c
                if (startCount > 0) {
                    var position = 0
                    do {
                        val start = (startContent[position] as f0.n_2).a
                        if (start < minIndex) {
                            minIndex = start
                        }
                    } while (++position < startCount)
                }
                if (minIndex < 0) {
                    throw IllegalArgumentException("negative minIndex")
                }
                if (intervals.k()) {
                    throw NoSuchElementException("MutableVector is empty.")
                }
                val endContent = intervals.a
                var maxIndex = (endContent[0] as f0.n_2).b
                val endCount = intervals.c
                if (endCount > 0) {
                    var position = 0
                    do {
                        val end = (endContent[position] as f0.n_2).b
                        if (end > maxIndex) {
                            maxIndex = end
                        }
                    } while (++position < endCount)
                }
                // The end is capped at the item count minus 1. Continuing the example with 7 items
                // gives 3 to 6.
                val lastIndex = Math.min(maxIndex, itemProvider.a() - 1)
                range = jg.d_2(minIndex, lastIndex, 1)
            } else {
                range = jg.d_2.d
            }
            val pinnedCount = pinnedItems.a.size
            for (position in 0 until pinnedCount) {
                val item = pinnedItems.get(position) as f0.j0_2
                val key = item.a
                // Each pinned item's index is found from its key through fg.a_2.C. It is added
                // only when it lies outside the range and within 0 to count - 1; indexes inside
                // the range are skipped here because the range loop adds them. Example: a pinned
                // index 1 gives [1, 3, 4, 5, 6].
                val index = fg.a_2.C(item.c.m(), itemProvider, key)
                val first = range.a
                if ((index > range.b || first > index) && index >= 0 && index < itemProvider.a()) {
                    indices.add(index)
                }
            }
            // Range indexes are added last, in ascending order, after the pinned ones.
            var current = range.a
            val last = range.b
            if (current <= last) {
                while (true) {
                    indices.add(current)
                    if (current == last) {
                        return indices
                    }
                    current++
                }
            }
            return indices
        }

        // errorMessageTemplate goes through e8.a_2.M with value only when the check fails.
        @JvmStatic
        fun checkArgument(expression: Boolean, errorMessageTemplate: String, value: Long) {
            if (!expression) {
                throw IllegalArgumentException(e8.a_2.M(errorMessageTemplate, value))
            }
        }

        // Element check: 0 <= index < size. index == size fails here, although checkPositionIndex
        // accepts it. A negative size with a non-negative index throws IllegalArgumentException
        // instead of IndexOutOfBoundsException.
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException(k5.d_2.h(size, "negative size: "))
                }
                message = e8.a_2.M("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = e8.a_2.M("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        // Throws NullPointerException with message when reference is null. Nothing is returned, so
        // callers keep using their own reference.
        @JvmStatic
        fun requireNonNull(reference: Any?, message: String) {
            if (reference == null) {
                throw NullPointerException(message)
            }
        }
    }
}
