/*
 * Implements a one-argument function whose field a picks one of six branches, with five slots (c,
 * d, e, b, f) holding captured values that each branch casts. The constructor used determines the
 * kind: one fixes kind 1 for a layout, one takes the kind explicitly, and one fixes kind 5. Kinds
 * 0 and 1 perform a registration or attachment and return a c_2. The other kinds update state,
 * draw, or copy values and return the unit value x_2.a. Passing slots in the wrong order for a
 * kind fails with ClassCastException at invoke time.
 */
package e

import android.graphics.Paint
import android.os.Bundle
import app.dispatch2.b0_2
import h3.a0_2
import h3.w_2
import k0.i1_2
import k0.x0_2
import k2.g1_2
import k2.m2_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import qf.x_2
import r1.n0_2
import y0.v0_2
import y2.r_2
import y2.y_2

class d_2 : Lambda<Any?>, dg.c_2 {
    @JvmField
    val a: Int

    @JvmField
    val c: Any?

    @JvmField
    val d: Any?

    @JvmField
    val e: Any?

    @JvmField
    val b: Any?

    @JvmField
    val f: Any?

    constructor(layout: w_2, action: dg.a_2?, settings: a0_2?, tag: String?, direction: e3.k_2?) : super(1) {
        // Kind 1 is fixed here, and the four layout arguments are kept in d, e, b and f for branch
        // 1 to pass back to layout.k.
        a = 1
        c = layout
        d = action
        e = settings
        b = tag
        f = direction
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        val unit = x_2.a
        return when (a) {
            0 -> {
                val launcher = c as a_2
                val registry = d as g.j_2
                val key = b as String?
                val contract = e as h.a_2?
                val currentOnResult = f as v0_2?
                launcher.a = registry.c(key, contract, b_2(currentOnResult, 0))
                c_2(launcher, 0)
            }
            1 -> {
                val layout = c as w_2
                // The view is added to its parent before layout.k is applied to it.
                layout.n.addView(layout, layout.o)
                layout.k(d as dg.a_2?, e as a0_2?, b as String?, f as e3.k_2?)
                c_2(layout, 7)
            }
            2 -> {
                val drawScope = value as j2.g0_2
                drawScope.a()
                val canvasScope = drawScope.a
                val alpha = (c as m0.h_2).b.m()
                // Alpha 0 skips all drawing and paint work.
                if (alpha != 0.0f) {
                    val offsetMapping = d as r_2
                    val selection = (b as y_2).b
                    // The upper 32 bits of the packed selection are the start index: for b = (5L
                    // shl 32) or 9, the start index is 5.
                    val offset = offsetMapping.z((selection shr 32).toInt())
                    val layoutResult = (e as x0_2).d()
                    val cursorRect = if (layoutResult != null) {
                        layoutResult.a.c(offset)
                    } else {
                        // Without a layout result, a zero rectangle is used, so the line is
                        // clamped against the left edge.
                        q1.d_2(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    val strokeWidth = drawScope.b0(i1_2.a)
                    val halfStroke = strokeWidth / 2
                    // Keep the cursor line inside the drawing bounds.
                    var x = cursorRect.a + halfStroke
                    // Clamping to the right edge comes first and the left clamp wins last; with
                    // strokeWidth 2 and width 100, a cursor at 100 gives x 101, clamped to 99, and
                    // a cursor at -5 gives -4, raised to 1.
                    val maxX = q1.f_2.d(canvasScope.e()) - halfStroke
                    if (x > maxX) {
                        x = maxX
                    }
                    if (x < halfStroke) {
                        x = halfStroke
                    }
                    val start = io.sentry.config.a_2.k(x, cursorRect.b)
                    val end = io.sentry.config.a_2.k(x, cursorRect.d)
                    val brush = f as r1.r_2?
                    val canvas = canvasScope.a.c
                    // The paint is created once, cached on canvasScope.d and reused; each
                    // following setter runs only when the stored value differs.
                    var paint = canvasScope.d
                    if (paint == null) {
                        paint = n0_2.g()
                        paint.G(1)
                        canvasScope.d = paint
                    }
                    val frameworkPaint = paint.b as Paint
                    if (brush != null) {
                        brush.a(alpha, canvasScope.e(), paint)
                    } else if (frameworkPaint.alpha / 255.0f != alpha) {
                        paint.x(alpha)
                    }
                    if (paint.d != null) {
                        paint.A(null)
                    }
                    if (paint.a != 3) {
                        paint.y(3)
                    }
                    if (frameworkPaint.strokeWidth != strokeWidth) {
                        paint.F(strokeWidth)
                    }
                    if (frameworkPaint.strokeMiter != 4.0f) {
                        frameworkPaint.strokeMiter = 4.0f
                    }
                    if (paint.u() != 0) {
                        paint.D(0)
                    }
                    if (paint.v() != 0) {
                        paint.E(0)
                    }
                    if (!frameworkPaint.isFilterBitmap) {
                        paint.B(1)
                    }
                    canvas.h(start, end, paint)
                }
                unit
            }
            3 -> {
                val entry = value as l7.m
                val lastIndex = b as Ref.IntRef
                (c as Ref.BooleanRef).element = true
                val entries = d as ArrayList<Any?>
                // If the entry is found, the restored list runs from the last stored index through
                // the entry inclusive, and the index moves past it. With lastIndex 0 and the entry
                // at 2, items 0–2 are taken and lastIndex becomes 3. If the entry is missing,
                // rf.u_2.a is used and the index stays.
                val index = entries.indexOf(entry)
                val restored: List<Any?>
                if (index != -1) {
                    val from = lastIndex.element
                    val to = index + 1
                    restored = entries.subList(from, to)
                    lastIndex.element = to
                } else {
                    restored = rf.u_2.a
                }
                (e as l7.g0_2).a(entry.b, f as Bundle?, entry, restored)
                unit
            }
            4 -> {
                val node = value as m0.t_2
                val fieldValue = c as y_2?
                val state = (d as m0.c_2).a
                val options = b as y2.l?
                val manager = e as a5.g_2?
                val callback = f as dg.c_2?
                node.h = fieldValue
                node.i = options
                node.c = manager
                node.d = callback
                // A null state sets e, f and g to null rather than keeping old values.
                node.e = state?.o
                node.f = state?.p
                node.g = if (state != null) j2.f_2.i(state, g1_2.q) as m2_2? else null
                unit
            }
            else -> {
                val index = (value as Number).toInt()
                val toggle = f as v0_2
                // The Boolean is flipped before pg.b0_2.v is called with scope c and a tg.n_2
                // built from target, index, descriptor and holder.
                toggle.value = !(toggle.value as Boolean)
                pg.b0_2.v(
                    c as ug.c_2?,
                    null,
                    null,
                    tg.n_2(d as b0_2?, index, b as jg.d_2?, e as v0.s_2?, null, 1),
                    3,
                )
                unit
            }
        }
    }

    /**
     * The argument order differs from the field order: label goes to b and owner to e.
     */
    constructor(receiver: Any?, callback: Any?, label: Any?, owner: Any?, state: Any?, kind: Int) : super(1) {
        a = kind
        c = receiver
        d = callback
        b = label
        e = owner
        f = state
    }

    /**
     * Fixes kind 5; toggle is stored in f because branch 5 reads it from there.
     */
    constructor(scope: ug.c_2?, toggle: v0_2?, target: b0_2?, descriptor: jg.d_2?, holder: v0.s_2?) : super(1) {
        a = 5
        c = scope
        f = toggle
        d = target
        b = descriptor
        e = holder
    }
}
