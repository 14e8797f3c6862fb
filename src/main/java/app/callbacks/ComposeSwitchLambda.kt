/*
 * Packs thirteen unrelated two-argument callbacks into one class and picks the body by the integer
 * kind fixed at construction. Kinds 0 through 12 each have their own branch, and any other value
 * runs the final branch. The three stored values and the two invoke arguments are cast to whatever
 * each branch needs. Several branches forward to composable functions, several emit layout nodes
 * through the composer directly, and one computes grid cell sizes and offsets. One writes a replay
 * frame to disk and may pause the integration, and the last updates a running float total. The
 * only mutable state is shared through the Ref objects held in the stored values.
 */
package app.callbacks

import android.graphics.Bitmap
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.node.Owner
import androidx.compose.ui.platform.AndroidComposeView
import io.sentry.android.replay.ReplayIntegration
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import y0.i2_2
import y0.o_2
import y0.r_2

/**
 * The meaning and type of first, second and third depend entirely on kind. A mismatch is not
 * caught here; it surfaces only when invoke runs, as a ClassCastException from that branch's
 * casts.
 */
class ComposeSwitchLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * The qf.c_2 value simply becomes third, and the extra Int is dropped without being stored.
     */
    constructor(first: Any?, second: Any?, third: qf.c_2, unused: Int, kind: Int) : this(first, second, third, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?): Any? = when (kind) {
        0 -> {
                e8.a_2.e(first as androidx.lifecycle.m, second as androidx.lifecycle.t_2, third as Function0<Unit>, arg1 as o_2, y0.e_2.Z(7))
                Unit
            }
        1 -> run {
                val density = arg1 as e3.b_2
                val constraints = arg2 as e3.a_2
                val paddingValues = first as c0.l1_2
                // A span equal to Int.MAX_VALUE means the constraint is unbounded, and no column
                // widths can be divided from it, so the branch fails early.
                val maxSpan = e3.a_2.h(constraints.a)
                if (maxSpan == Int.MAX_VALUE)
                    throw IllegalArgumentException("LazyVerticalGrid's width should be bound by parent.")
                // The layout direction is fixed to Ltr for both the padding lookup and the
                // arrangement, whatever the actual direction is.
                val layoutDir = e3.k_2.Ltr
                // The two padding values are summed in density units and converted to pixels only
                // once, on the next line. For example, a span of 1080 with padding that converts
                // to 32 px leaves 1048 px for the cells.
                val totalH = androidx.compose.foundation.layout.a_2.f(paddingValues, layoutDir) +
                             androidx.compose.foundation.layout.a_2.e(paddingValues, layoutDir)
                val availableW = e3.a_2.h(constraints.a) - density.h0(totalH)
                val gridCells = second as e0.c_2
                val arrangement = third as c0.e_2
                val outerMarginPx = density.h0(arrangement.a())
                val cells = gridCells.a(density, availableW, outerMarginPx)
                val sizes = rf.m.v0(cells)
                // positions starts zeroed with one slot per cell size, and arrangement.c fills it
                // in place before it is paired with sizes.
                val positions = IntArray(sizes.size)
                arrangement.c(density, availableW, sizes, layoutDir, positions)

                m0.o_2(sizes, positions)
            }
        2 -> run {
                val cache = arg1 as io.sentry.android.replay.i_2
                val timestampMs = (arg2 as Number).toLong()
                val frame: Bitmap = first as Bitmap
                // The directory string is read from the ObjectRef at call time, so any assignment
                // the owner makes before this call is the one recorded.
                val dirPath: String? = (second as Ref.ObjectRef<*>).element as String?
                if (cache.e() != null && !frame.isRecycled) {
                    val replayDir = cache.e()
                    if (replayDir != null) replayDir.mkdirs()
                    // The file name is the timestamp in milliseconds, so a call with 12345 writes
                    // 12345.jpg. A second frame with the same timestamp reuses that file.
                    val f = File(cache.e(), timestampMs.toString() + ".jpg")
                    f.createNewFile()
                    // use closes the stream even if compress throws; I/O exceptions from here or
                    // from createNewFile propagate out of invoke.
                    FileOutputStream(f).use { frame.compress(Bitmap.CompressFormat.JPEG, 80, it); it.flush() }
                    val seg = io.sentry.android.replay.j_2(f, timestampMs, dirPath)
                    // The segment is appended only after the JPEG is fully written and flushed.
                    cache.h.add(seg)
                }
                val self = third as ReplayIntegration
                // The pause logic applies only while self.k is a p_2; for any other value this
                // branch just returns after the write.
                if (self.k is io.sentry.android.replay.capture.p_2) {
                    val options = self.c
                        ?: throw UninitializedPropertyAccessException("lateinit property options has not been initialized")
                    // keep recording unless offline or rate limited
                    if (options.connectionStatusProvider.b() != io.sentry.g0_2.DISCONNECTED) {
                        val scopes = self.d
                        val limiter = scopes?.i()
                        // Trace: a DISCONNECTED status skips straight to pause. Otherwise, e(All)
                        // returning true also pauses. If neither holds, pausing happens only when
                        // e(Replay) returns true. A null self.d, or a null limiter from it,
                        // returns without pausing.
                        if (limiter == null || !limiter.e(io.sentry.i_2.All)) {
                            val currentScopes = self.d ?: return@run Unit
                            val replayLimiter = currentScopes.i()
                            if (replayLimiter == null || !replayLimiter.e(io.sentry.i_2.Replay)) return@run Unit
                        }
                    }
                    self.pause()
                }
                Unit
            }
        3 -> {
                k0.t0_2.e(first as k1.q_2, second as o0.f0_2, third as g1.b_2, arg1 as o_2, y0.e_2.Z(385))
                Unit
            }
        4 -> run {
                val composer = arg1 as o_2
                // Only when the low two bits of the flags equal 2 is impl.x() consulted. If it is
                // true, impl.K() runs and nothing below is emitted. For example, flags 6 give 6
                // and 3 = 2 and may return early, while flags 7 give 3 and always emit.
                if (((arg2 as Number).toInt() and 3) == 2) {
                    val impl = composer as r_2
                    if (impl.x()) {
                        impl.K()
                        return@run Unit
                    }
                }
                k2.g1_2.a(first as AndroidComposeView, second as k2.w0_2, third as Function2<o_2, Int, Unit>, composer, 0)
                Unit
            }
        5 -> {
                k2.g1_2.a(first as Owner, second as k2.w0_2, third as Function2<o_2, Int, Unit>, arg1 as o_2, y0.e_2.Z(1))
                Unit
            }
        6 -> {
                f8.k0_2.e(first as l7.m, second as h1.c_2, third as g1.b_2, arg1 as o_2, y0.e_2.Z(385))
                Unit
            }
        7 -> run {
                val ms = (arg1 as Number).toFloat()
                pg.b0_2.v(first as pg.z_2, null, null, m7.s_2(ms, second as w.w0_2, third as l7.m, null), 3)
                Unit
            }
        8 -> {
                u0.z_2.b(first as g1.b_2, second as k1.q_2, third as g1.b_2, arg1 as o_2, y0.e_2.Z(391))
                Unit
            }
        9 -> run {
                val composer = arg1 as o_2
                if (((arg2 as Number).toInt() and 3) == 2) {
                    val impl = composer as r_2
                    if (impl.x()) {
                        impl.K()
                        return@run Unit
                    }
                }
                val verticalArrangement = c0.j_2.g
                val content = first as g1.b_2
                val title = second as Function2<o_2, Int, Unit>
                val text = third as g1.b_2
                val columnPolicy = c0.x_2.a(verticalArrangement, k1.b_2.m, composer, 6)
                val node = composer as r_2
                val columnHash = node.P
                val columnLocals = node.m()
                val columnModifier = k1.a_2.c(k1.n_2.a, composer)
                val factory = j2.j_2.b
                // emit the column node
                node.V()
                // Each node.V() here must be matched by a node.p(true) later. This branch makes
                // three calls of each, nesting the content box and the aligned box inside the
                // column.
                if (node.O) {
                    node.l(factory)
                } else {
                    node.e0()
                }
                val setMeasurePolicy = j2.j_2.f
                i2_2.a(setMeasurePolicy, columnPolicy, composer)
                val setLocals = j2.j_2.e
                i2_2.a(setLocals, columnLocals, composer)
                val setHash = j2.j_2.g
                // The hash setter runs only when O is true or the stored G() value differs from
                // the hash read before the node was opened. This avoids rewriting an unchanged
                // value.
                if (node.O || node.G() != columnHash) {
                    sa.c_2.v(columnHash, node, columnHash, setHash)
                }
                val setModifier = j2.j_2.d
                i2_2.a(setModifier, columnModifier, composer)
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight " + 1.0f + "; must be greater than zero")
                }
                // The same weight element is the modifier for the content box below. Its second
                // argument is false here, while kind 11 passes true.
                val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, false)
                k1.n_2.a.i(weightElement)
                // weighted box holding the content
                val topStart = k1.b_2.a
                val contentPolicy = c0.q_2.e(topStart, false)
                val contentHash = node.P
                val contentLocals = node.m()
                val contentModifier = k1.a_2.c(weightElement, composer)
                node.V()
                if (node.O) {
                    node.l(factory)
                } else {
                    node.e0()
                }
                i2_2.a(setMeasurePolicy, contentPolicy, composer)
                i2_2.a(setLocals, contentLocals, composer)
                if (node.O || node.G() != contentHash) {
                    sa.c_2.v(contentHash, node, contentHash, setHash)
                }
                i2_2.a(setModifier, contentModifier, composer)
                // Closing the content box right after its content makes the aligned box a sibling
                // inside the column rather than a child of the content box.
                content.invoke(c0.a0_2.a, composer, 6)
                node.p(true)
                // aligned box holding the title and text
                val alignedModifier = androidx.compose.foundation.layout.a_2.k(c0.a0_2.a.a(k1.n_2.a, k1.b_2.o), u0.a2_2.a)
                val alignedPolicy = c0.q_2.e(topStart, false)
                val alignedHash = node.P
                val alignedLocals = node.m()
                val alignedMaterialized = k1.a_2.c(alignedModifier, composer)
                node.V()
                if (node.O) {
                    node.l(factory)
                } else {
                    node.e0()
                }
                i2_2.a(setMeasurePolicy, alignedPolicy, composer)
                i2_2.a(setLocals, alignedLocals, composer)
                if (node.O || node.G() != alignedHash) {
                    sa.c_2.v(alignedHash, node, alignedHash, setHash)
                }
                i2_2.a(setModifier, alignedMaterialized, composer)
                r7.x0_2.e(u0.g1_2.d(composer, 26), u0.m8_2.a(composer, 10),
                    g1.c_2.d(642347978, u0.h_2(title, text, 3), composer), composer, 384)
                node.p(true)
                // The second of these two closes ends the column opened first in this branch.
                node.p(true)
                Unit
            }
        10 -> run {
                val composer = arg1 as o_2
                if (((arg2 as Number).toInt() and 3) == 2) {
                    val impl = composer as r_2
                    if (impl.x()) {
                        impl.K()
                        return@run Unit
                    }
                }
                // The modifiers are layered innermost first: first, then the n_2 call with
                // u0.s3.d, then the q_2 call, then D with second.
                val modifier = r0.a_2.D(androidx.compose.foundation.layout.a_2.q(androidx.compose.foundation.layout.a_2.n(first as k1.q_2,
                    0.0f, u0.s3.d, 1), 2), second as x.m1_2)
                val content = third as g1.b_2
                val columnPolicy = c0.x_2.a(c0.j_2.c, k1.b_2.m, composer, 0)
                val node = composer as r_2
                val hash = node.P
                val locals = node.m()
                val materialized = k1.a_2.c(modifier, composer)
                val factory = j2.j_2.b
                node.V()
                if (node.O) {
                    node.l(factory)
                } else {
                    node.e0()
                }
                i2_2.a(j2.j_2.f, columnPolicy, composer)
                i2_2.a(j2.j_2.e, locals, composer)
                val setHash = j2.j_2.g
                if (node.O || node.G() != hash) {
                    sa.c_2.v(hash, node, hash, setHash)
                }
                i2_2.a(j2.j_2.d, materialized, composer)
                content.invoke(c0.a0_2.a, composer, 6)
                node.p(true)
                Unit
            }
        11 -> run {
                val composer = arg1 as o_2
                if (((arg2 as Number).toInt() and 3) == 2) {
                    val impl = composer as r_2
                    if (impl.x()) {
                        impl.K()
                        return@run Unit
                    }
                }
                val wireLevel = first
                val iconColor = second
                val color = third as Function2<o_2, Int, Unit>
                if (!(1.0f > 0.0)) throw IllegalArgumentException("invalid weight " + 1.0f + "; must be greater than zero")
                // The horizontal padding depends only on whether first and second are null. With
                // both null the padding is 0 on both sides, and with both set each side gets
                // u0.s3.c.
                val left = if (wireLevel != null) u0.s3.c else 0f
                val right = if (iconColor != null) u0.s3.c else 0f
                val modifier = androidx.compose.foundation.layout.a_2.p(
                    LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true), left, 0.0f, right, 0.0f, 10)
                val boxPolicy = c0.q_2.e(k1.b_2.a, false)
                val node = composer as r_2
                val hash = node.P
                val locals = node.m()
                val materialized = k1.a_2.c(modifier, composer)
                val factory = j2.j_2.b
                node.V()
                if (node.O) {
                    node.l(factory)
                } else {
                    node.e0()
                }
                i2_2.a(j2.j_2.f, boxPolicy, composer)
                i2_2.a(j2.j_2.e, locals, composer)
                val setHash = j2.j_2.g
                if (node.O || node.G() != hash) {
                    sa.c_2.v(hash, node, hash, setHash)
                }
                i2_2.a(j2.j_2.d, materialized, composer)
                color.invoke(composer, 0)
                node.p(true)
                Unit
            }
        12 -> run {
                val composer = arg1 as o_2
                if (((arg2 as Number).toInt() and 3) == 2) {
                    val impl = composer as r_2
                    if (impl.x()) {
                        impl.K()
                        return@run Unit
                    }
                }
                val container = androidx.compose.ui.layout.a_2.c(k1.n_2.a, "Container")
                // A getter reference to first's value is passed instead of a value read now, so
                // i4_2 receives the property itself.
                val color = k2.o_2(0, 1, y0.v0_2::class.java, first as y0.v0_2, "value", "getValue()Ljava/lang/Object;")
                val scale = second as c0.l1_2
                val m = androidx.compose.ui.draw.a_2.c(container, u0.i4_2(2, color, scale))
                val content = third as g1.b_2
                // This box passes true to c0.q_2.e, unlike the false used by kinds 9, 10 and 11.
                val boxPolicy = c0.q_2.e(k1.b_2.a, true)
                val node = composer as r_2
                val hash = node.P
                val locals = node.m()
                val materialized = k1.a_2.c(m, composer)
                val factory = j2.j_2.b
                node.V()
                if (node.O) {
                    node.l(factory)
                } else {
                    node.e0()
                }
                i2_2.a(j2.j_2.f, boxPolicy, composer)
                i2_2.a(j2.j_2.e, locals, composer)
                val setHash = j2.j_2.g
                if (node.O || node.G() != hash) {
                    sa.c_2.v(hash, node, hash, setHash)
                }
                i2_2.a(j2.j_2.d, materialized, composer)
                content.invoke(composer, 0)
                node.p(true)
                Unit
            }
        else -> {
                // Every kind outside 0 to 12, including negative ones, lands here. posX is taken
                // relative to the total already stored in the shared FloatRef. For example, a
                // stored 10 and a posX of 25 give a relX of 15.
                val posX = (arg1 as Number).toFloat()
                val consumed = first as Ref.FloatRef
                val logic = second as z.l1_2
                val scope = third as z.j1_2
                val relX = posX - consumed.element
                val diff = logic.g(logic.c(relX))
                val g = scope.a
                val newRel = logic.f(z.l1_2.a(g, g.h, diff, 1))
                // The running total is increased rather than replaced, so later calls measure only
                // what was not yet accounted for.
                consumed.element += logic.c(newRel)
                Unit
            }
    }
}
