/*
 * Picks one body by caseId and runs it on the single input, first casting the captured target and
 * data to the types that body expects. Many cases follow one pattern: the input is an index, and
 * the element at that index in the captured list is passed to the target callback. Other cases
 * handle key events, placement of items, popup positioning, span attributes and queued sends. They
 * return whatever the target produces, a list, a Boolean or Unit. Nothing checks that the captured
 * values match the chosen case.
 */
package app.badge

import app.curated.ItemMapper
import app.events.LambdaDispatcher
import app.navigation.CallbackLambda
import app.navigation.LikeCallback
import app.navigation.SemanticsAction

import android.content.Context
import android.view.View

import c0.a2_2
import f0.w0_2
import io.sentry.android.replay.capture.j_2
import io.sentry.u0_2
import k0.e1_2
import k0.v1_2
import k0.x0_2
import k0.z0_2
import k2.h1_2
import k2.h2_2
import y0.v0_2

import java.io.File
import java.util.Date
import kotlin.jvm.internal.Lambda

/**
 * One-argument lambda shared by several call sites; [caseId] selects the body that runs,
 * [target] and [data] are the captured values.
 */
class DispatchLambda(
    private val caseId: Int,
    private val target: Any?,
    private val data: Any?,
) :
    Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * The arguments come in a different order from the primary constructor. The list becomes data
     * and caseId comes last, so DispatchLambda(items, cb, 0) equals DispatchLambda(0, cb, items).
     */
    constructor(list: List<*>, target: Any?, caseId: Int) : this(caseId, target, list)

    /**
     * owner is not stored. drawParams becomes target and layoutState becomes data, and caseId is
     * fixed at 27, the only body that reads those two types.
     */
    constructor(owner: v1_2, drawParams: s2.d_2, layoutState: k0.y0_2) : this(27, drawParams, layoutState)

    @Suppress("UNCHECKED_CAST")
    override fun `invoke`(input: Any?): Any? {
        // Any caseId outside 0 through 28, negatives included, runs the final else body.
        return when (caseId) {
            0 -> {
                // The input arrives as a Number and is truncated by toInt. For example, input 2
                // with items [a, b, c] passes c to the callback.
                val index = (input as Number).toInt()
                (target as LikeCallback).invoke((data as List<*>)[index])
            }

            1 -> {
                // Unlike case 0, the target receives both the index and the element, so input 1
                // over [x, y] calls invoke(1, y).
                val index = (input as Number).toInt()
                (target as LambdaDispatcher).invoke(index, (data as List<*>)[index])
            }

            2 -> {
                // data must be an ArrayList here, not just any List, or the cast fails.
                val index = (input as Number).toInt()
                (target as CallbackLambda).invoke((data as ArrayList<*>)[index])
            }

            3 -> {
                val insets = target as a2_2
                val view = data as View
                val listener = insets.u
                // The listener is wired up only while the counter t is still 0, so only the first
                // run on this target object registers it. Later runs just raise the counter.
                if (insets.t == 0) {
                    d4.k0_2.l(view, listener)
                    // requestApplyInsets is called only on a view that is already attached to a
                    // window.
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(listener)
                    d4.s0.n(view, listener)
                }
                // The counter rises on every run, including the first, so t counts how many times
                // this body has run for the object.
                insets.t++
                a5.f_2(1, insets, view)
            }

            4 -> {
                val index = (input as Number).toInt()
                (target as LikeCallback).invoke((data as List<*>)[index])
            }

            5 -> {
                val index = (input as Number).toInt()
                (target as ItemMapper).invoke((data as List<*>)[index])
            }

            6 -> {
                val index = (input as Number).toInt()
                // c(index) yields a starting item index in a and a list of spans in b. The loop
                // turns each span into one pair.
                val line = (target as e0.y_2).c(index)
                var itemIndex = line.a
                val spans = line.b
                val result = ArrayList<Pair<Int, e3.a_2>>(spans.size)
                val provider = data as e0.o_2
                val size = spans.size
                // offset adds up the span widths. Spans [2, 1, 3] starting at item 5 give (5,
                // c(0,2)), (6, c(2,1)) and (7, c(3,3)).
                var offset = 0
                for (i in 0 until size) {
                    val span = (spans[i] as e0.d_2).a.toInt()
                    val constraints = e3.a_2(provider.c(offset, span))
                    result.add(Pair(itemIndex, constraints))
                    itemIndex++
                    offset += span
                }
                // The result holds one pair per span, in span order. An empty span list gives an
                // empty result.
                result
            }

            7 -> {
                val index = (input as Number).toInt()
                (target as ItemMapper).invoke((data as List<*>)[index])
            }

            8 -> {
                val index = (input as Number).toInt()
                (target as ItemMapper).invoke((data as List<*>)[index])
            }

            9 -> {
                val index = (input as Number).toInt()
                (target as ItemMapper).invoke((data as List<*>)[index])
            }

            10 -> {
                val index = (input as Number).toInt()
                (target as ItemMapper).invoke((data as List<*>)[index])
            }

            11 -> {
                val index = (input as Number).toInt()
                (target as SemanticsAction).invoke((data as ArrayList<*>)[index])
            }

            12 -> {
                val state = target as w0_2
                // remove changes nothing when data is absent, so a repeated run leaves the
                // collection as it is before a5.f_2 is called with first argument 2.
                state.c.remove(data)
                a5.f_2(2, state, data)
            }

            13 -> {
                val index = (input as Number).toInt()
                (target as ItemMapper).invoke((data as List<*>)[index])
            }

            14 -> {
                val index = (input as Number).toInt()
                (target as ItemMapper).invoke((data as List<*>)[index])
            }

            15 -> {
                // A null input skips stop. data is cancelled with false whether or not the input
                // is a g8.v_2, and stop is reached only for that type, using its field a.
                val error = input as Throwable?
                if (error is g8.v_2) {
                    (target as f8.v_2).stop(error.a)
                }
                (data as ne.x_2).cancel(false)
                // Unit is returned explicitly because the when expression is the return value.
                Unit
            }

            16 -> {
                val index = (input as Number).toInt()
                (target as SemanticsAction).invoke((data as ArrayList<*>)[index])
            }

            17 -> {
                val popup = target as h3.w_2
                popup.setPositionProvider(data as h3.z_2)
                popup.n()
                h3.h_2()
            }

            18 -> {
                val segment = input as io.sentry.android.replay.capture.l
                val strategy = target as io.sentry.android.replay.capture.g_2
                val pending = strategy.w
                val options = strategy.t
                // Send the segments still waiting in the queue before this one.
                var queued = rf.s_2.Q(pending) as j_2?
                while (queued != null) {
                    // Each queued item goes to j_2.a with the options, then the next one is taken
                    // and the thread sleeps 100 ms. Five queued items therefore block the calling
                    // thread for about half a second.
                    j_2.a(queued, options)
                    queued = rf.s_2.Q(pending) as j_2?
                    Thread.sleep(100L)
                }
                // The incoming item is handled only after the queue is empty, and only if it is a
                // j_2. Otherwise nothing is sent and the callback in data is not called.
                if (segment is j_2) {
                    j_2.a(segment, options)
                    val onSegmentSent = data as d0.a0_2
                    val timestamp: Date = segment.a.u
                    // The callback receives the Date read from the item's field a.u.
                    onSegmentSent.invoke(timestamp)
                }
                Unit
            }

            19 -> {
                val event = input as io.sentry.rrweb.b_2
                // Only events whose b is at or after the target Date's millisecond time are kept.
                // An event exactly at the cutoff is kept because the test is >=.
                if (event.b >= (target as Date).time) {
                    (data as ArrayList<Any?>).add(event)
                }
                Unit
            }

            20 -> {
                val segment = input as io.sentry.android.replay.capture.l
                if (segment is j_2) {
                    // Only a j_2 input goes to j_2.a. The File in data is passed to k7.g_2.v in
                    // every case.
                    j_2.a(segment, (target as io.sentry.android.replay.capture.p_2).t)
                }
                k7.g_2.v(data as File)
                Unit
            }

            21 -> {
                val span = input as u0_2
                // n is called with the target string and the key domain_name even when that string
                // is null.
                span.n(target as String?, "domain_name")
                val addresses = data as List<*>
                // dns_addresses is set only for a non-empty list, whose value is the result of g0
                // over the addresses with io.sentry.okhttp.c_2.b.
                if (!addresses.isEmpty()) {
                    span.n(
                        rf.m.g0(addresses, null, null, null, io.sentry.okhttp.c_2.b, 31),
                        "dns_addresses"
                    )
                }
                Unit
            }

            22 -> {
                // The callback in data runs only when the input differs from the target by equals.
                // Two nulls count as equal, so nothing runs.
                val value = input as y2.y_2?
                if ((target as y2.y_2?) != value) {
                    (data as (Any?) -> Any?).invoke(value)
                }
                Unit
            }

            23 -> {
                val keyEvent = (input as b2.b_2).a
                var handled = false
                // The event counts as handled only when the state reports Selection, keyCode is 4
                // and P returns 1. Any other event returns false, and e(null) is not called.
                if ((target as x0_2).a() == k0.n0_2.Selection && keyEvent.keyCode == 4 &&
                    b2.c_2.P(keyEvent) == 1
                ) {
                    (data as o0.f0_2).e(null)
                    handled = true
                }
                handled
            }

            24 -> {
                val scope = input as h2.t0_2
                // A null result from l skips placement entirely.
                val placements = k0.t0_2.l(data as List<*>, (target as z0_2).b as () -> Any?)
                if (placements != null) {
                    val size = placements.size
                    for (i in 0 until size) {
                        val entry = placements[i] as Pair<*, *>
                        val placeable = entry.first as h2.u0_2
                        // A null offset lambda places the item at 0L. Otherwise the lambda is
                        // evaluated now, at placement, and its field a is used.
                        val offset = entry.second as (() -> Any?)?
                        h2.t0_2.e(scope, placeable, if (offset != null) (offset.invoke() as e3.h_2).a else 0L)
                    }
                }
                Unit
            }

            25 -> {
                val keyEvent = (input as b2.b_2).a
                val focusManager = target as p1.g_2
                var handled = false
                val device = keyEvent.device
                // The device must be non-null and non-virtual, support source 513, give P equal to
                // 2 and have a source other than 257. Any other event returns false.
                if (device != null && device.supportsSource(513) && !device.isVirtual &&
                    b2.c_2.P(keyEvent) == 2 && keyEvent.source != 257
                ) {
                    // Key codes are tried in order from 19 to 23, and the first match wins. Codes
                    // 19 to 22 call d with 5, 6, 3 and 4 and return what d reports.
                    if (k0.t0_2.k(19, keyEvent)) {
                        handled = (focusManager as androidx.compose.ui.focus.b_2).d(5)
                    } else if (k0.t0_2.k(20, keyEvent)) {
                        handled = (focusManager as androidx.compose.ui.focus.b_2).d(6)
                    } else if (k0.t0_2.k(21, keyEvent)) {
                        handled = (focusManager as androidx.compose.ui.focus.b_2).d(3)
                    } else if (k0.t0_2.k(22, keyEvent)) {
                        handled = (focusManager as androidx.compose.ui.focus.b_2).d(4)
                    } else if (k0.t0_2.k(23, keyEvent)) {
                        val node: h2_2? = (data as x0_2).c
                        if (node != null) {
                            (node as h1_2).b()
                        }
                        // Key 23 counts as handled even when c is null and nothing is invoked.
                        handled = true
                    }
                }
                handled
            }

            26 -> {
                val state = target as v0_2
                val interaction = data as b0.l
                // The input is ignored. target and data are simply forwarded to a5.f_2 with first
                // argument 4.
                a5.f_2(4, state, interaction)
            }

            27 -> {
                val scope = input as e1_2
                val flags = (data as k0.y0_2).a
                val params = target as s2.d_2
                val source = params.a as s2.m
                val first: s2.c0_2? = source.b()?.a
                // Bits of flags.m() gate the later parts: bit 1 takes b, bit 2 takes c and bit 4
                // takes d. Part a is always read.
                var second: s2.c0_2? = if ((flags.m() and 1) != 0) source.b()?.b else null
                if (first != null) {
                    // Each non-null value is chained into the next through c. With m() = 5 and
                    // every part present, the result is a.c(b), then .c(null), then .c(d). If a is
                    // null, the chain starts from the first later part that is present.
                    second = first.c(second)
                }
                var third: s2.c0_2? = if ((flags.m() and 2) != 0) source.b()?.c else null
                if (second != null) {
                    third = second.c(third)
                }
                var fourth: s2.c0_2? = if ((flags.m() and 4) != 0) source.b()?.d else null
                if (third != null) {
                    fourth = third.c(fourth)
                }
                // scope.a.a is reached only when the final chained value is non-null.
                if (fourth != null) {
                    scope.a.a(fourth, params.b, params.c)
                }
                Unit
            }

            28 -> {
                val scope = input as h2.t0_2
                // Here data holds pairs with fixed offsets and target holds pairs with lazy
                // offsets, the reverse of case 24's roles. Fixed pairs are placed first. Either
                // list may be null and is then skipped.
                val fixed = data as List<*>?
                if (fixed != null) {
                    val size = fixed.size
                    for (i in 0 until size) {
                        val entry = fixed[i] as Pair<*, *>
                        h2.t0_2.e(scope, entry.first as h2.u0_2, (entry.second as e3.h_2).a)
                    }
                }
                val deferred = target as List<*>?
                if (deferred != null) {
                    val size = deferred.size
                    for (i in 0 until size) {
                        val entry = deferred[i] as Pair<*, *>
                        val placeable = entry.first as h2.u0_2
                        val offset = entry.second as (() -> Any?)?
                        h2.t0_2.e(scope, placeable, if (offset != null) (offset.invoke() as e3.h_2).a else 0L)
                    }
                }
                Unit
            }

            else -> {
                val context = target as Context
                val applicationContext = context.applicationContext
                val callbacks = data as k2.l0_2
                // The callbacks are registered on the application context rather than the one
                // passed in. The original context still goes to a5.f_2 with first argument 6.
                applicationContext.registerComponentCallbacks(callbacks)
                a5.f_2(6, context, callbacks)
            }
        }
    }
}
