/*
 * Bundles many unrelated one-argument callbacks into a single Function1, where the primary
 * constructor stores three captured values and an integer tag, and invoke switches on that tag.
 * Each branch casts the captured fields and the argument to the types it expects. Depending on the
 * tag, a branch places layout children, registers lifecycle or back callbacks, draws masks for a
 * replay frame, draws text highlights, walks focus or drag targets, or steps scroll animations.
 * The secondary constructors reorder their parameters into the three fields and fix the tag, so
 * the field order a branch reads can differ from the order the caller passed. Most branches return
 * Unit; the others return a registration handle, a Boolean, a traversal action or a computed
 * value.
 */
package app.callbacks

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.DragEvent

import androidx.lifecycle.m
import androidx.lifecycle.t_2

import c0.i1_2
import c0.j1_2
import c0.k1_2
import c0.n1_2

import app.dispatch.g0_2
import app.dispatch.x_2

import h2.k0_2
import h2.t0_2
import h2.u0_2

import i1.u_2

import io.sentry.android.replay.q_2

import j2.o1_2
import j2.p1_2

import k0.t1_2
import k0.x0_2

import k2.l1_2

import kotlin.jvm.internal.Ref
import kotlin.math.abs

import app.playback2.p0

import pg.b0_2
import pg.d1_2

import r1.q0
import r1.s0
import r1.w_2

import s2.c0_2
import s2.f0_2
import s2.j0_2
import s2.o_2

import app.ui.coroutine.f4_2
import app.ui.coroutine.x7_2
import app.ui.coroutine.y6_2
import app.ui.coroutine.y7_2

import v.e0_2
import v.v_2

import y0.d0_2
import y0.f2_2
import y0.v0_2

import y2.r_2
import y2.y_2

import z.h1_2

/**
 * Several one-argument callbacks bundled in one class; [kind] selects the body that runs.
 */
class MultiLambda(
    @JvmField val capturedB: Any?,
    @JvmField val capturedC: Any?,
    @JvmField val capturedD: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Stores owner in capturedB and dispatcher in capturedC, which swaps the parameter order;
     * kinds 0, 6 and 7 read the fields back in that swapped layout, and the caller supplies the
     * tag.
     */
    constructor(
        dispatcher: g0_2,
        owner: t_2,
        callback: x_2,
        kind: Int
    ) : this(owner, dispatcher, callback, kind)

    /**
     * Fixes kind 10 and puts lastText in capturedC and current in capturedD, the reverse of the
     * parameter order, matching how branch 10 reads them.
     */
    constructor(
        onChange: Function1<*, *>,
        current: v0_2<*>,
        lastText: v0_2<*>,
    ) : this(onChange, lastText, current, 10)

    /**
     * Fixes kind 5 with the view list in capturedB, the child placed last in capturedC and the
     * observed state in capturedD.
     */
    constructor(
        views: ArrayList<*>,
        skipped: d0.t_2?,
        flag: Boolean,
        state: v0_2<*>,
    ) : this(views, skipped, state, 5)

    /**
     * Fixes kind 24, which no when entry names, so these objects always run the else branch.
     */
    constructor(
        previous: Ref.FloatRef,
        behavior: h1_2,
        velocity: Ref.FloatRef,
        scope: z.j_2,
    ) : this(previous, behavior, velocity, 24)

    /**
     * Fixes kind 15; the excluded node may be null, and branch 15 then compares each candidate
     * against null.
     */
    constructor(
        excluded: p1.r_2?,
        owner: androidx.compose.ui.focus.b_2,
        onFound: Function1<*, *>,
    ) : this(excluded, owner, onFound, 15)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            // Adds an EventObserver built from the event and state to the owner's lifecycle and
            // returns a DisposeCallback holding that same owner and observer.
            0 -> {
                val event = capturedC as m
                val state = capturedD as v0_2<*>
                val observer = EventObserver(0, event, state)
                val owner = capturedB as t_2
                owner.lifecycle.a(observer)
                DisposeCallback(0, owner, observer)
            }
            1 -> {
                val placeable = capturedC as u0_2
                val scope = arg as t0_2
                val density: e3.b_2 = capturedD as k0_2
                val modifier = capturedB as i1_2
                // The flag picks t0_2.f over t0_2.d; both receive n and o converted through
                // density.h0, so only the placement call differs between the two paths.
                if (modifier.p) {
                    t0_2.f(scope, placeable, density.h0(modifier.n), density.h0(modifier.o))
                } else {
                    t0_2.d(scope, placeable, density.h0(modifier.n), density.h0(modifier.o))
                }
                Unit
            }
            2 -> {
                val placeable = capturedD as u0_2
                val scope = arg as t0_2
                val modifier = capturedB as j1_2
                // x and y are packed into one long
                val offset = (modifier.n.invoke(capturedC as k0_2) as e3.h_2).a
                if (modifier.o) {
                    // The high 32 bits give x and the low 32 bits give y, so 0x0000000A00000014
                    // places at x 10, y 20.
                    t0_2.g(scope, placeable, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt())
                } else {
                    // When o is false, the i variant is used with a null fourth argument and 12 as
                    // its last argument.
                    t0_2.i(scope, placeable, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt(), null, 12)
                }
                Unit
            }
            3 -> {
                val placeable = capturedC as u0_2
                val scope = arg as t0_2
                val density: e3.b_2 = capturedD as k0_2
                val modifier = capturedB as k1_2
                // Mirrors kind 1 but reads the flag from r on k1_2.
                if (modifier.r) {
                    t0_2.f(scope, placeable, density.h0(modifier.n), density.h0(modifier.o))
                } else {
                    t0_2.d(scope, placeable, density.h0(modifier.n), density.h0(modifier.o))
                }
                Unit
            }
            4 -> {
                val scope = arg as t0_2
                val placeable = capturedB as u0_2
                val measureScope = capturedC as k0_2
                val padding = capturedD as n1_2
                // The x position comes from padding.n.b with the current layout direction and the
                // y position from padding.n.d, both converted through h0.
                t0_2.d(
                    scope,
                    placeable,
                    measureScope.h0(padding.n.b(measureScope.layoutDirection)),
                    measureScope.h0(padding.n.d())
                )
                Unit
            }
            5 -> {
                val scope = arg as t0_2
                val views = capturedB as ArrayList<*>
                val skipped = capturedC as d0.t_2?
                val size = views.size
                // The skipped child is left out of the loop and called after it, so it always runs
                // last: views a, b, c with b skipped run a, c, then b; a null skipped runs only
                // the loop.
                for (i in 0 until size) {
                    val view = views[i] as d0.t_2
                    if (view !== skipped) {
                        view.g(scope)
                    }
                }
                skipped?.g(scope)
                // Read only so that the state is observed
                (capturedD as v0_2<*>).value
                Unit
            }
            // Kinds 6 and 7 differ only in the callback type and the tag given to e.c_2; both
            // register the callback with the dispatcher for the lifecycle owner first and return
            // the e.c_2 object.
            6 -> {
                val dispatcher = capturedC as g0_2
                val lifecycleOwner = capturedB as t_2
                val backCallback = capturedD as e.f_2
                dispatcher.a(lifecycleOwner, backCallback)
                e.c_2(backCallback, 1)
            }
            7 -> {
                val dispatcher = capturedC as g0_2
                val lifecycleOwner = capturedB as t_2
                val backCallback = capturedD as e.m
                dispatcher.a(lifecycleOwner, backCallback)
                e.c_2(backCallback, 2)
            }
            8 -> {
                val entry = capturedD as h1.f_2
                val registry = capturedB as h1.h_2
                val entries = registry.b
                val key = capturedC
                // The duplicate check runs before any change, so a repeated key throws and leaves
                // both maps of the registry as they were.
                if (entries.containsKey(key)) {
                    throw IllegalArgumentException("Key $key was used multiple times ")
                }
                // The key is removed from map a before the entry goes into map b, and the branch
                // returns the h1.g_2 object built from entry, registry and key.
                registry.a.remove(key)
                entries.put(key, entry)
                h1.g_2(entry, registry, key, 0)
            }
            9 -> {
                val node = arg as io.sentry.android.replay.viewhierarchy.d_2
                val recorder = capturedB as q_2
                val visibleRect = node.e
                // Nodes failing the d flag or lacking a positive a and b draw nothing but still
                // return true; only a visible node with a null visible rect returns false.
                if (node.d && node.a > 0 && node.b > 0) {
                    if (visibleRect == null) {
                        return false
                    }
                    val masked: Pair<List<Rect>, Int>
                    if (node is io.sentry.android.replay.viewhierarchy.b_2) {
                        val rects = r0.b_2.v(visibleRect)
                        val bitmap = capturedC as Bitmap
                        // Sample the dominant color of the area by scaling it down to one pixel
                        val rect = Rect(visibleRect)
                        val rectF = RectF(rect)
                        ((recorder.j as Lazy<*>).value as Matrix).mapRect(rectF)
                        rectF.round(rect)
                        ((recorder.i as Lazy<*>).value as Canvas).drawBitmap(bitmap, rect, Rect(0, 0, 1, 1), null)
                        val color = ((recorder.h as Lazy<*>).value as Bitmap).getPixel(0, 0)
                        masked = Pair(rects, color)
                    } else if (node is io.sentry.android.replay.viewhierarchy.c_2) {
                        val layout = node.g
                        // The color starts at -16777216 and is replaced by the layout's s()
                        // result, or by node.h when there is no layout or s() gives null.
                        var color = -16777216
                        val dominantColor = layout?.s() ?: node.h
                        if (dominantColor != null) {
                            color = dominantColor
                        }
                        val paddingLeft = node.i
                        val paddingTop = node.j
                        val rects: List<Rect>
                        if (layout == null) {
                            rects = r0.b_2.v(visibleRect)
                        } else {
                            // One rectangle per text line
                            val lineRects = ArrayList<Rect>()
                            val lineCount = layout.o()
                            for (line in 0 until lineCount) {
                                // Each line's left x comes from k at the line's n offset, so
                                // rectangles start where the line's text starts and not at the
                                // view edge.
                                val lineStart = layout.k(line, layout.n(line)).toInt()
                                val ellipsisCount = layout.w(line)
                                var lineEnd = layout.t(line)
                                // With an ellipsis the end offset is t minus the ellipsis count
                                // plus one: t 20 with 3 ellipsized characters queries offset 18;
                                // with none it queries 20.
                                var endX = layout.k(line, lineEnd - ellipsisCount + (if (ellipsisCount > 0) 1 else 0)).toInt()
                                // A zero end x on a non-empty line steps back one offset and adds
                                // one pixel: t 5 uses k(line, 4) + 1, giving a non-zero width.
                                if (endX == 0 && lineEnd > 0) {
                                    lineEnd--
                                    endX = layout.k(line, lineEnd).toInt() + 1
                                }
                                val topY = layout.j(line)
                                val bottomY = layout.m(line)
                                val rect = Rect()
                                // Rectangles are shifted by the visible rect and padding: left
                                // 100, padding 8, lineStart 4 and endX 54 give left 112 and right
                                // 162, a width of endX minus lineStart.
                                rect.left = visibleRect.left + paddingLeft + lineStart
                                rect.right = endX - lineStart + rect.left
                                rect.top = visibleRect.top + paddingTop + topY
                                rect.bottom = bottomY - topY + rect.top
                                lineRects.add(rect)
                            }
                            rects = lineRects
                        }
                        masked = Pair(rects, color)
                    } else {
                        // Other node types mask the whole visible rect with the default color.
                        masked = Pair(r0.b_2.v(visibleRect), -16777216)
                    }
                    val rectsToDraw = masked.first
                    val maskColor = masked.second
                    ((recorder.g as Lazy<*>).value as Paint).color = maskColor
                    val canvas = capturedD as Canvas
                    for (rect in rectsToDraw) {
                        canvas.drawRoundRect(RectF(rect), 10.0f, 10.0f, (recorder.g as Lazy<*>).value as Paint)
                    }
                }
                true
            }
            10 -> {
                // Stores the full value in the current state, then compares the old text with the
                // new one before overwriting lastText.
                val value = arg as y_2
                (capturedD as v0_2<Any?>).value = value
                val lastText = capturedC as v0_2<Any?>
                val isSameValue = (lastText.value as String?) == value.a.a
                val text = value.a
                lastText.value = text.a
                // onChange fires only when the text changed: old "ab" with new "ab" skips it,
                // while new "abc" calls it with "abc"; an initial null differs from any non-null
                // text.
                if (!isSameValue) {
                    (capturedB as Function1<Any?, Any?>).invoke(text.a)
                }
                Unit
            }
            11 -> {
                val drawScope = arg as t1.d_2
                val state = capturedB as x0_2
                // Without a layout result nothing is drawn and the branch returns Unit.
                val layoutResult: t1_2? = state.d()
                if (layoutResult != null) {
                    val value = capturedC as y_2
                    val offsetMapping = capturedD as r_2
                    val canvas = drawScope.c0().F()
                    val selection = (state.x.value as j0_2).a
                    val deletionPreview = (state.y.value as j0_2).a
                    val textLayout = layoutResult.a
                    val paragraph: o_2 = textLayout.b
                    val layoutInput: f0_2 = textLayout.a
                    val highlightPaint = state.v
                    val highlightColor = state.w
                    // At most one highlight is drawn, chosen in order: the selection, then the
                    // deletion preview, then value.b; each maps its ends through offsetMapping.z
                    // and skips empty ranges.
                    if (!j0_2.b(selection)) {
                        highlightPaint.z(highlightColor)
                        val start = offsetMapping.z(j0_2.e(selection))
                        val end = offsetMapping.z(j0_2.d(selection))
                        if (start != end) {
                            canvas.f(textLayout.l(start, end), highlightPaint)
                        }
                    } else if (!j0_2.b(deletionPreview)) {
                        // The deletion preview uses the text color with its w_2.d value multiplied
                        // by 0.2, falling back to w_2.b when the style color is the unspecified
                        // marker.
                        val textColor = layoutInput.b.b()
                        var brushColor: w_2? = w_2(textColor)
                        // 16 marks an unspecified color
                        if (textColor == 16L) {
                            brushColor = null
                        }
                        val color = brushColor?.a ?: w_2.b
                        highlightPaint.z(w_2.b(color, w_2.d(color) * 0.2f))
                        val start = offsetMapping.z(j0_2.e(deletionPreview))
                        val end = offsetMapping.z(j0_2.d(deletionPreview))
                        if (start != end) {
                            canvas.f(textLayout.l(start, end), highlightPaint)
                        }
                    } else if (!j0_2.b(value.b)) {
                        highlightPaint.z(highlightColor)
                        val range = value.b
                        val start = offsetMapping.z(j0_2.e(range))
                        val end = offsetMapping.z(j0_2.d(range))
                        if (start != end) {
                            canvas.f(textLayout.l(start, end), highlightPaint)
                        }
                    }
                    // Clipping applies only when d() is true and f is not 3; canvas.j() comes
                    // before the clip and canvas.r() sits in finally, so the pair stays matched
                    // even if drawing throws.
                    val shouldClip = textLayout.d() && layoutInput.f != 3
                    if (shouldClip) {
                        val size = textLayout.c
                        // The layout size is packed like the offset in kind 2, width in the high
                        // 32 bits and height in the low 32 bits, and clips from origin 0.
                        val bounds = k7.g_2.k(0L, de.a_2.s((size shr 32).toInt(), (size and 0xffffffffL).toInt()))
                        canvas.j()
                        r1.t_2.n(canvas, bounds)
                    }
                    val style: c0_2 = layoutInput.b.a
                    val decoration = style.m_2
                    val foreground = style.a
                    // Null decoration, shadow and draw style fall back to fixed defaults before
                    // drawing.
                    val textDecoration = decoration ?: d3.j_2.b
                    val shadow = style.n ?: s0.d
                    val drawStyle = style.p ?: t1.g_2.a
                    try {
                        val brush = foreground.c()
                        val unspecified = d3.l.a
                        // A foreground with a brush draws through o_2.h with its alpha, otherwise
                        // through o_2.g with its color; the unspecified foreground uses alpha 1.0f
                        // or color w_2.b.
                        if (brush != null) {
                            o_2.h(
                                paragraph, canvas, brush,
                                if (foreground !== unspecified) foreground.a() else 1.0f,
                                shadow, textDecoration, drawStyle
                            )
                        } else {
                            o_2.g(
                                paragraph, canvas,
                                if (foreground !== unspecified) foreground.b() else w_2.b,
                                shadow, textDecoration, drawStyle
                            )
                        }
                    } finally {
                        if (shouldClip) {
                            canvas.r()
                        }
                    }
                }
                Unit
            }
            12 -> {
                // The session is read from the ObjectRef at call time, so a later reassignment is
                // seen; a null session is skipped, but onValueChange always receives the new
                // value.
                val commands = arg as List<Any?>
                val processor = capturedB as o8.c_2
                val onValueChange = capturedC as Function1<Any?, Any?>
                val session = (capturedD as Ref.ObjectRef<*>).element as y2.c0_2?
                val newValue = processor.e(commands)
                session?.a(null, newValue)
                onValueChange.invoke(newValue)
                Unit
            }
            13 -> {
                // The item is added to the list before h1.g_2 is built from state, item and list
                // with tag 1, and that object is returned.
                val list = capturedB as u_2<Any?>
                val item = capturedC as l7.m
                list.add(item)
                val state = capturedD as m7.n_2
                h1.g_2(state, item, list, 1)
            }
            14 -> {
                // A candidate counts only if the drag-and-drop manager's b set holds it and the
                // test at the event's x and y passes; then it is stored in the ObjectRef and
                // traversal stops.
                val candidate = arg as p1_2
                val node = candidate as n1.d_2
                if ((j2.f_2.w(capturedC as n1.d_2).dragAndDropManager as l1_2).b.contains(node)) {
                    val event = (capturedD as io.sentry.l1_2).a as DragEvent
                    if (mh.d_2.O(node, io.sentry.config.a_2.k(event.x, event.y))) {
                        (capturedB as Ref.ObjectRef<Any?>).element = candidate
                        return o1_2.CancelTraversal
                    }
                }
                o1_2.ContinueTraversal
            }
            15 -> {
                val candidate = arg as p1.r_2
                val found: Boolean
                // The excluded node yields false without calling onFound, reaching the owner's f
                // node throws, and any other node returns onFound's result.
                if (candidate == capturedB as p1.r_2?) {
                    found = false
                } else {
                    if (candidate == (capturedC as androidx.compose.ui.focus.b_2).f) {
                        throw IllegalStateException("Focus search landed at the root.")
                    }
                    found = (capturedD as Function1<Any?, Any?>).invoke(candidate) as Boolean
                }
                found
            }
            16 -> {
                // Passes a p0 built from the sheet state and target to b0_2.v on the scope in
                // capturedB, then calls E on the result with an f4_2 holding the sheet state and
                // the capturedD callback.
                val target = (arg as Number).toFloat()
                val sheetState = capturedC as y6_2
                b0_2.v(capturedB as ug.c_2, null, null, p0(sheetState, target, null, 2), 3)
                    .E(f4_2(sheetState, capturedD as Function0<Unit>, 1))
                Unit
            }
            17 -> {
                // Returns a new x7_2 built from the argument, the density and the two captured
                // callbacks.
                x7_2(arg as y7_2, capturedB as e3.b_2, capturedC as Function1<Any?, Any?>, capturedD as Function1<Any?, Any?>)
            }
            18 -> {
                val list = capturedB as u_2<Any?>
                val item = capturedD as v.j_2
                h1.g_2(list, capturedC, item)
            }
            19 -> {
                // Alpha comes from capturedB and scale from capturedC, applied to both g and h; a
                // null state falls back to 1.0f, and a null origin state to r1.x0_2.b.
                val layer = arg as q0
                val scale = capturedC as f2_2<*>?
                val alpha = capturedB as f2_2<*>?
                layer.a(if (alpha != null) (alpha.value as Number).toFloat() else 1.0f)
                layer.g(if (scale != null) (scale.value as Number).toFloat() else 1.0f)
                layer.h(if (scale != null) (scale.value as Number).toFloat() else 1.0f)
                val origin = capturedD as f2_2<*>?
                layer.m(if (origin != null) (origin.value as r1.x0_2).a else r1.x0_2.b)
                Unit
            }
            20 -> {
                val state = arg as v_2
                val enter = capturedC as e0_2
                val exit = capturedD as v.f0_2
                var origin: r1.x0_2? = null
                // Ordinal 0 prefers the enter scale's origin then the exit one, ordinal 2 the
                // reverse, ordinal 1 uses capturedB, and any other ordinal throws.
                when (state.ordinal) {
                    0 -> {
                        val enterScale = enter.a.d
                        if (enterScale != null) {
                            origin = r1.x0_2(enterScale.b)
                        } else {
                            val exitScale = exit.a.d
                            if (exitScale != null) {
                                origin = r1.x0_2(exitScale.b)
                            }
                        }
                    }
                    1 -> origin = capturedB as r1.x0_2?
                    2 -> {
                        val exitScale = exit.a.d
                        if (exitScale != null) {
                            origin = r1.x0_2(exitScale.b)
                        } else {
                            val enterScale = enter.a.d
                            if (enterScale != null) {
                                origin = r1.x0_2(enterScale.b)
                            }
                        }
                    }
                    else -> throw a8.c_2()
                }
                // When no origin was found the result wraps r1.x0_2.b.
                r1.x0_2(origin?.a ?: r1.x0_2.b)
            }
            21 -> {
                val scope = arg as t0_2
                val node = capturedC as v0.w_2
                val offset: Float
                // Z() chooses between the animated d value of h and r(), and the offset goes only
                // on the axis named by the orientation: Horizontal 12.5 places at f0(12.5), f0(0).
                if ((capturedB as k0_2).Z()) {
                    offset = node.n.h().d((node.n.h as d0_2<*>).value)
                } else {
                    offset = node.n.r()
                }
                val orientation = node.p
                val offsetX = if (orientation == z.p0.Horizontal) offset else 0.0f
                val offsetY = if (orientation != z.p0.Vertical) 0.0f else offset
                t0_2.d(scope, capturedD as u0_2, fg.a_2.f0(offsetX), fg.a_2.f0(offsetY))
                Unit
            }
            22 -> {
                val animationScope = arg as w.j_2
                val animation = capturedB as w.c_2
                // w.d_2.s runs before clamping; when the clamp changes the value, both states get
                // it, animationScope.a() is called and the captured flag is set to true.
                w.d_2.s(animationScope, animation.c)
                val current = animationScope.e
                val clamped = w.c_2.a(animation, current.value)
                if (clamped != current.value) {
                    animation.c.b.value = clamped
                    (capturedC as w.l).b.value = clamped
                    animationScope.a()
                    (capturedD as Ref.BooleanRef).element = true
                }
                Unit
            }
            23 -> {
                val delta = (arg as Number).toFloat()
                val node = capturedB as z.i_2
                // The sign follows node.p: delta 10 with p false scrolls -10, and multiplying the
                // consumed amount back by the sign compares it in delta's direction.
                val direction = if (node.p) 1.0f else -1.0f
                val scaled = direction * delta
                val scrollingLogic = node.o
                val scrollScope = capturedD as z.j1_2
                val scrollOffset = scrollingLogic.d(scrollingLogic.g(scaled))
                val logic = scrollScope.a
                val consumed = scrollingLogic.f(scrollingLogic.d(z.l1_2.a(logic, logic.h, scrollOffset, 1))) * direction
                // Consuming 4 of a 10 delta reports a cancellation exception through capturedC's
                // a; a full consumption reports nothing.
                if (abs(consumed) < abs(delta)) {
                    (capturedC as d1_2).a(
                        b0_2.a(
                            "Scroll animation cancelled because scroll was not consumed ($consumed < $delta)",
                            null
                        )
                    )
                }
                Unit
            }
            else -> {
                val animationScope = arg as w.j_2
                val value = (animationScope.e.value as Number).toFloat()
                val previous = capturedB as Ref.FloatRef
                // Previous 100 and value 130 give delta 30; previous is updated after consumption,
                // and capturedD receives the result of a.b invoked on f.
                val delta = value - previous.element
                val consumed = (capturedC as h1_2).a(delta)
                previous.element = (animationScope.e.value as Number).toFloat()
                (capturedD as Ref.FloatRef).element = (animationScope.a.b.invoke(animationScope.f) as Number).toFloat()
                // Stop when the scroll did not consume the whole delta
                if (abs(delta - consumed) > 0.5f) {
                    animationScope.a()
                }
                Unit
            }
        }
    }
}
