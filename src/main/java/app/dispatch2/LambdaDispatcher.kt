/*
 * Runs one of many unrelated one-argument callbacks from a single function class: the case id
 * fixed at construction picks a branch inside invoke, and that branch casts the captured object
 * and the argument to the types it needs. The branches cover drag deltas for lists and pagers,
 * text offset clamping, saver restoration, read tracking, span and replay updates, connection
 * cleanup and navigation state restoration. Each branch only reads or changes the captured object
 * and the argument, so separate instances share state only through the objects they capture. The
 * exception is the global flag in case 22.
 */
package app.dispatch2

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.navigation.NavBackStackEntryState
import app.collect.CollectionSink
import app.collection.CountMap
import app.compose.UiHelper
import app.compose.lazy.ListController
import app.compose.lazy.ListItem
import app.compose.lazy.ListState
import app.compose.node.LambdaScope
import app.compose.node.SeenFlags
import app.compose.node.Tracker
import app.compose.pager.Holder
import app.compose.pager.ScrollItem
import app.compose.pager.ScrollModel
import app.compose.pager.ScrollState
import app.concurrent.ResultFuture
import app.dispatch.Flags
import app.dispatch.Holder23
import app.dispatch.Holder24
import app.drawing.CanvasScope
import app.event3.AppUtils
import app.flow.Emitter
import app.geometry.OffsetPacking
import app.graphics.DrawModel
import app.handles.HandleInfo
import app.handles.Holder18
import app.handles.SemanticsKeys
import app.http.HttpResponseInfo
import app.layout.Handler
import app.layout.Holder19
import app.layout.Holder9
import app.layout.LayoutLine
import app.layout.Renderer
import app.measure.AxisUtils
import app.nowplaying.like.ClosableConnection
import app.nowplaying.like.ViewModelScope
import app.nowplaying.like.Wrapper
import app.saving.Holder8
import app.saving.ValueSaver
import app.semantics.SemanticsScope
import app.snapshot.Holder10
import app.snapshot.StateHolder
import app.text.HandleType
import app.text.Holder20
import app.textinput.STList
import app.textinput.Sink24
import app.textinput.session.Holder28
import app.ui3.CollectionOperations
import app.ui3.EntryDeque
import app.wrappers.ComposeFunction2
import app.wrappers.LambdaAdapter
import io.sentry.SpanStatus
import io.sentry.android.replay.ReplayIntegration
import io.sentry.android.replay.capture.d_2
import io.sentry.hints.i_2
import io.sentry.u0_2
import java.lang.ref.WeakReference
import java.util.Date
import kotlin.jvm.internal.Lambda
import l7.m
import l7.s0
import y0.e_2
import y0.v0_2
import y0.y0_2

/**
 * Single-argument lambda shared by many call sites; [caseId] selects the body that runs
 * and [captured] holds the value that body works on.
 */
public class LambdaDispatcher (
    @JvmField val captured: Any?,
    @JvmField val caseId: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Secondary constructor that takes the arguments in the other order and discards the third. It
     * builds the same dispatcher as the primary constructor.
     */
    constructor(caseId: Int, captured: Any?, ignored: Any?) : this(captured, caseId)

    /**
     * Selects the body by caseId, and any id outside 0 to 28 falls to the navigation restore
     * branch. Every branch casts both captured and p0 to fixed types, so an instance built with
     * the wrong pair throws ClassCastException when it is called.
     */
    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            0 -> {
                val captured = this.captured as PlaybackState
                // The argument is negated here and the result is negated again on return, so the
                // caller gets back the consumed amount in its own sign convention. A blocked
                // direction returns zero.
                var delta = -(p0 as Number).toFloat()
                if ((delta < 0.0f && !captured.canScrollBackward()) || (delta > 0.0f && !captured.canScrollForward())) {
                    delta = 0.0f
                } else {
                    // Sub-pixel scroll must not carry over between drags. Any leftover above half
                    // a pixel is cleared at the end of this branch, so a larger value here means a
                    // call left state behind.
                    check(Math.abs(captured.pendingScroll) <= 0.5f) {
                        "entered drag with non-zero pending scroll: ${captured.pendingScroll}"
                    }
                    captured.pendingScroll += delta
                    if (Math.abs(captured.pendingScroll) > 0.5f) {
                        val oldModel = captured.scrollState.value as ScreenContent
                        // pendingBefore holds the accumulated value before the apply, so that
                        // pendingBefore minus pendingScroll afterward can be passed to onScrolled
                        // as the consumed amount.
                        val pendingBefore = captured.pendingScroll
                        val wholePixels = Math.round(pendingBefore)
                        val other = captured.other
                        val newModel = oldModel.tryApplyScroll(wholePixels, !captured.flag)
                        // When a second target exists, the scroll counts as applied only if both
                        // tryApplyScroll calls return true. The second call always passes true as
                        // its flag.
                        val newModel2 = if (newModel && other != null) other.tryApplyScroll(wholePixels, true) else newModel
                        if (newModel2) {
                            captured.applyResult(oldModel, captured.flag, true)
                            AppUtils.clearState(captured.invalidator)
                            captured.onScrolled(pendingBefore - captured.pendingScroll, oldModel)
                        } else {
                            // If the fast path fails, a remeasure is requested and the listener
                            // gets the current layout instead of the old model.
                            captured.remeasurer?.remeasure()
                            captured.onScrolled(pendingBefore - captured.pendingScroll, captured.currentLayout())
                        }
                    }
                    // More than half a pixel still pending means part of the drag was not
                    // consumed. That leftover is taken out of delta and pending is reset. For
                    // example, delta -10.3 with -2.3 left gives delta -8.0, and the method returns
                    // 8.0.
                    if (!(Math.abs(captured.pendingScroll) <= 0.5f)) {
                        delta -= captured.pendingScroll
                        captured.pendingScroll = 0f
                    }
                }
                -delta
            }
            1 -> {
                val input = p0 as Throwable
                val captured = this.captured as CollectionSink
                // Completes any outstanding pending operation with the throwable and drops the
                // reference, so a second call does nothing.
                captured.pending?.fail(input)
                captured.pending = null
                Unit
            }
            2 -> {
                val captured = this.captured as ListController
                var delta = -(p0 as Number).toFloat()
                if ((delta < 0.0f && !captured.canScrollBackward()) || (delta > 0.0f && !captured.canScrollForward())) {
                    delta = 0.0f
                } else {
                    check(Math.abs(captured.pendingScroll) <= 0.5f) {
                        "entered drag with non-zero pending scroll: ${captured.pendingScroll}"
                    }
                    // Fractional drag amounts build up in pendingScroll, and only whole pixels are
                    // applied below. The rounded value is taken from the sum.
                    captured.pendingScroll += delta
                    if (Math.abs(captured.pendingScroll) > 0.5f) {
                        val oldModel = captured.layoutState.value as ListState
                        val pendingBefore = captured.pendingScroll
                        val wholePixels = UiHelper.roundToInt(pendingBefore)
                        val layoutSize = oldModel.viewportEnd
                        val layoutLimit = oldModel.viewportStart
                        val orientation = oldModel.orientation
                        val items = oldModel.visibleItems
                        // Shift the current layout in place when the scroll stays inside the first line.
                        var appliedWithoutRemeasure = false
                        // The in-place shift is only tried when no remeasure is pending and at
                        // least one item is visible. Otherwise control goes straight to the
                        // remeasure path.
                        if (!oldModel.remeasureNeeded && !items.isEmpty()) {
                            val firstLine = oldModel.firstLine
                            if (firstLine != null) {
                                val lineSize = firstLine.lineSize
                                val newOffset = oldModel.firstLineOffset - wholePixels
                                // The new first-line offset has to stay inside that line. With
                                // offset 30 and line size 100, a shift of 10 gives 20 and
                                // continues, while a shift of 40 gives -10 and falls back to
                                // remeasure.
                                if (newOffset >= 0 && newOffset < lineSize) {
                                    val f = CollectionOperations.first(items) as ListItem
                                    val l = CollectionOperations.last(items) as ListItem
                                    // Requires that both the first and last visible items have
                                    // more room than the shift on the relevant side. For example,
                                    // with wholePixels 5, viewportStart 0, first item at -20,
                                    // viewportEnd 1000 and last item at 900, min(20, 100) is 20,
                                    // which is more than 5, so it fits.
                                    val fits = if (wholePixels < 0) {
                                        Math.min(
                                            AxisUtils.mainAxisPosition(f, orientation) + f.mainAxisSize - layoutLimit,
                                            AxisUtils.mainAxisPosition(l, orientation) + l.mainAxisSize - layoutSize
                                        ) > -wholePixels
                                    } else {
                                        Math.min(
                                            layoutLimit - AxisUtils.mainAxisPosition(f, orientation),
                                            layoutSize - AxisUtils.mainAxisPosition(l, orientation)
                                        ) > wholePixels
                                    }
                                    if (fits) {
                                        oldModel.firstLineOffset -= wholePixels
                                        val itemCount = items.size
                                        for (i in 0 until itemCount) {
                                            val itemInfo = items[i] as ListItem
                                            // Masking the low word with 0xffffffffL and converting
                                            // with toInt restores a negative coordinate correctly,
                                            // because the bits are reinterpreted as a signed
                                            // 32-bit value.
                                            val packed = itemInfo.packedOffset
                                            // Only the main-axis half of the packed offset gets
                                            // the shift; the other half is repacked unchanged. So
                                            // (x, y) becomes (x, y + wholePixels) in a vertical
                                            // list and (x + wholePixels, y) in a horizontal one.
                                            val vertical = orientation == Orientation.Vertical
                                            itemInfo.packedOffset = OffsetPacking.pack(
                                                (packed shr 32).toInt() + (if (vertical) 0 else wholePixels),
                                                (packed and 0xffffffffL).toInt() + (if (vertical) wholePixels else 0)
                                            )
                                            val placeableCount = itemInfo.placeables.size
                                            for (j in 0 until placeableCount) {
                                                // Each placeable index of the item is refreshed in
                                                // its animator together with the item's key after
                                                // the offset change.
                                                itemInfo.animator.refresh(j, itemInfo.key)
                                            }
                                        }
                                        // Records the whole-pixel shift on the reused model. A
                                        // positive shift also marks backward scrolling as
                                        // possible, and this branch never clears that flag.
                                        oldModel.consumedScroll = wholePixels
                                        if (!oldModel.canScrollBack && wholePixels > 0) {
                                            oldModel.canScrollBack = true
                                        }
                                        // Reuses the mutated old model as the new result.
                                        // Invalidation is cleared before onScrolled is given the
                                        // consumed amount.
                                        captured.applyResult(oldModel, true)
                                        AppUtils.clearState(captured.invalidator)
                                        captured.onScrolled(pendingBefore - captured.pendingScroll, oldModel)
                                        appliedWithoutRemeasure = true
                                    }
                                }
                            }
                        }
                        if (!appliedWithoutRemeasure) {
                            captured.remeasurer?.remeasure()
                            captured.onScrolled(pendingBefore - captured.pendingScroll, captured.currentLayout())
                        }
                    }
                    if (!(Math.abs(captured.pendingScroll) <= 0.5f)) {
                        delta -= captured.pendingScroll
                        captured.pendingScroll = 0f
                    }
                }
                -delta
            }
            3 -> {
                ComposeFunction2(this.captured, 3)
            }
            4 -> {
                ComposeFunction2(this.captured, 5)
            }
            5 -> {
                var delta = (p0 as Number).toFloat()
                val captured = this.captured as ScrollModel
                // baseOffset is the absolute scroll position in pixels: the current page times the
                // page stride, plus the rounded page fraction times the stride. For example, page
                // 3, stride 300 and fraction 0.2 give 960.
                val pageOffset = captured.currentPage().toLong() * captured.pageSizeWithSpacing()
                val position = captured.scrollPosition
                val baseOffset = UiHelper.roundToLong((position.fractionState as y0_2).m() * captured.pageSizeWithSpacing()) + pageOffset
                // Keeps the rounding error between calls. Remainder 0.3 plus delta 2.4 gives 2.7,
                // which rounds to 3 and leaves -0.3 for the next call.
                val float = captured.remainder + delta
                val long = UiHelper.roundToLong(float)
                captured.remainder = float - long
                // Deltas smaller than 0.0001 in magnitude skip the whole scroll and are returned
                // unchanged, although the remainder is still updated.
                if (!(Math.abs(delta) < 0.0001f)) {
                    val target = baseOffset + long
                    // The target is passed to r with the minimum and maximum offsets. wasClamped
                    // records whether the result differs from the target, and consumed is measured
                    // from the result.
                    val matchedTarget = android.support.v4.media.session.h_2.r(target, captured.minOffset, captured.maxOffset)
                    val wasClamped = target != matchedTarget
                    val consumed = matchedTarget - baseOffset
                    val consumedFloat = consumed.toFloat()
                    captured.lastScrollDelta = consumedFloat
                    // The direction flags are only updated when whole pixels were consumed, so a
                    // zero move keeps the previous direction.
                    if (Math.abs(consumed) != 0L) {
                        captured.scrolledForward.value = consumedFloat > 0.0f
                        captured.scrolledBackward.value = consumedFloat < 0.0f
                    }
                    val layout = captured.layoutResult.value as ScrollState
                    val oldScrollPixels = consumed.toInt()
                    // The page layout shifts against the scroll direction, so the consumed amount
                    // is negated before it is applied to page offsets.
                    val scrollPixels = -oldScrollPixels
                    val layoutLimit = layout.viewportEnd
                    val layoutSize = layout.viewportStart
                    val items = layout.visiblePages
                    val availableSize = layout.pageSize + layout.pageSpacing
                    // Shift the current layout in place when the scroll stays inside the first page.
                    var appliedWithoutRemeasure = false
                    if (!layout.remeasureNeeded && !items.isEmpty() && layout.firstPage != null) {
                        val offset = layout.firstPageOffset - scrollPixels
                        if (offset >= 0 && offset < availableSize) {
                            // Converts the pixel shift into a fraction of one page stride, and a
                            // zero stride gives 0. With -30 pixels and a stride of 300,
                            // percentageDelta is -0.1, so a fraction of 0.2 becomes 0.3.
                            val percentageDelta = if (availableSize != 0) scrollPixels.toFloat() / availableSize else 0.0f
                            val newPercentage = layout.offsetFraction - percentageDelta
                            // The in-place path needs a current page and a new fraction strictly
                            // between -0.5 and 0.5. Anything outside that range goes through
                            // remeasure.
                            if (layout.currentPage != null && !(newPercentage >= 0.5f) && !(newPercentage <= -0.5f)) {
                                val f = CollectionOperations.first(items) as ScrollItem
                                val l = CollectionOperations.last(items) as ScrollItem
                                // Same room test as the list branch, using page offsets plus the
                                // page stride instead of item position plus size.
                                val fits = if (scrollPixels < 0) {
                                    Math.min(f.offset + availableSize - layoutSize, l.offset + availableSize - layoutLimit) > -scrollPixels
                                } else {
                                    Math.min(layoutSize - f.offset, layoutLimit - l.offset) > scrollPixels
                                }
                                if (fits) {
                                    layout.offsetFraction -= percentageDelta
                                    layout.firstPageOffset -= scrollPixels
                                    val itemCount = items.size
                                    for (i in 0 until itemCount) {
                                        (items[i] as ScrollItem).shift(scrollPixels)
                                    }
                                    // Pages kept before and after the visible ones get the same
                                    // shift, so their offsets stay consistent with the visible
                                    // pages.
                                    val before = layout.extraPagesBefore
                                    val beforeCount = before.size
                                    for (i in 0 until beforeCount) {
                                        (before[i] as ScrollItem).shift(scrollPixels)
                                    }
                                    val after = layout.extraPagesAfter
                                    val afterCount = after.size
                                    for (i in 0 until afterCount) {
                                        (after[i] as ScrollItem).shift(scrollPixels)
                                    }
                                    if (!layout.canScrollBack && scrollPixels > 0) {
                                        layout.canScrollBack = true
                                    }
                                    captured.applyResult(layout, true)
                                    AppUtils.clearState(captured.invalidator)
                                    appliedWithoutRemeasure = true
                                }
                            }
                        }
                    }
                    if (!appliedWithoutRemeasure) {
                        val adapter = position.pagerState as ScrollModel
                        val fraction = position.fractionState as y0_2
                        // On the remeasure path, the consumed pixels are added to the page
                        // fraction through n() as a share of the page stride. For example, 60
                        // pixels on a stride of 300 adds 0.2. A remeasure is then requested if a
                        // remeasurer is stored.
                        val offsetPercent = if (adapter.pageSizeWithSpacing() == 0) 0.0f else oldScrollPixels.toFloat() / adapter.pageSizeWithSpacing()
                        fraction.n(fraction.m() + offsetPercent)
                        (captured.remeasurerState.value as LambdaScope?)?.remeasure()
                    }
                    // When the target was clamped, the caller is told only the consumed amount.
                    // Otherwise the requested delta is returned in full.
                    delta = if (wasClamped) consumed.toFloat() else delta
                }
                delta
            }
            6 -> {
                val slotWidth = (p0 as Number).toFloat()
                val state = (this.captured as Holder).state
                // Converts a pixel distance into a page count, guarding a zero stride. For
                // example, 610 over a stride of 300 rounds to 2, so from page 4 the value passed
                // to clampPage is 6.
                val requestedSlots = if (state.pageSizeWithSpacing() != 0) slotWidth / state.pageSizeWithSpacing() else 0f
                val slotCount = UiHelper.roundToInt(requestedSlots)
                val calculated = state.clampPage(state.currentPage() + slotCount)
                state.requestedPage.n(calculated)
                Unit
            }
            7 -> {
                val input = p0 as v0_2
                // require throws IllegalArgumentException when the input is not a StateHolder.
                require(input is StateHolder)
                // A null stored value skips convert and stays null. The result is returned from
                // e_2.O together with the input's mutation policy.
                val restored = if (input.value != null) {
                    (this.captured as ValueSaver).convert(input.value!!)
                } else {
                    null
                }
                e_2.O(restored, input.policy() as SnapshotMutationPolicy<Any?>)
            }
            8 -> {
                val captured = this.captured as Holder8
                // With no validator set, every value is accepted.
                captured.validator?.accepts(p0) ?: true
            }
            9 -> {
                val input = p0 as Map.Entry<*, *>
                val entry = input.value as Handler
                val captured = this.captured as Holder9
                // Entries whose key sits at an index below activeCount are kept and false is
                // returned. Any other entry, including one whose key is absent, is released and
                // true is returned.
                val index = captured.keyIndex.indexOf(input.key)
                if (index >= 0 && index < captured.activeCount) {
                    false
                } else {
                    entry.release()
                    true
                }
            }
            10 -> {
                val captured = this.captured as Holder10
                // All reads are recorded under the holder's lock. Both current and its scope must
                // be non-null, or the non-null assertions throw.
                synchronized(captured.lock) {
                    val entry = captured.current!!
                    val scope = entry.scope!!
                    val token = entry.token
                    var counts = entry.counts
                    // The count map is created lazily on the first read and stored both on the
                    // entry and under the scope in scopeCounts, so later reads in the same scope
                    // reuse it.
                    if (counts == null) {
                        counts = CountMap()
                        entry.counts = counts
                        entry.scopeCounts.set(scope, counts)
                    }
                    entry.recordRead(p0, token, scope, counts)
                }
                Unit
            }
            11 -> {
                (this.captured as ResultFuture).cancel(false)
                Unit
            }
            12 -> {
                val input = p0 as Date
                val captured = this.captured as ReplayIntegration
                val strategy = captured.k
                if (strategy != null) {
                    // Takes the value from i(), adds one and passes it to m() before passing the
                    // date to o(). Each step is skipped when k is null.
                    val segment = (strategy as d_2).i() + 1
                    (strategy as d_2).m(segment)
                }
                val currentStrategy = captured.k
                if (currentStrategy != null) {
                    (currentStrategy as d_2).o(input)
                }
                Unit
            }
            13 -> {
                (this.captured as LambdaAdapter).value
            }
            14 -> {
                val input = p0 as u0_2
                val statusCode = (this.captured as HttpResponseInfo).statusCode
                // The response status code is always attached under the http.response.status_code
                // key. A span status derived from the code is passed to a() only when w() returns
                // null.
                input.n(statusCode, "http.response.status_code")
                if (input.w() == null) {
                    input.a(SpanStatus.fromHttpStatusCode(statusCode))
                }
                Unit
            }
            15 -> {
                val input = p0 as Number
                val captured = this.captured as io.sentry.protocol.n_2
                captured.h = input.toLong()
                Unit
            }
            16 -> {
                val input = p0 as Number
                val captured = this.captured as io.sentry.protocol.p_2
                captured.d = input.toLong()
                Unit
            }
            17 -> {
                val input = p0 as SeenFlags
                val captured = this.captured as Tracker
                // Inactive inputs are ignored. A dirty line set is refreshed before its entries
                // are read, so the recorded positions come from current values.
                if (input.isActive()) {
                    if (input.lines().dirty) input.refresh()
                    for (entry in input.lines().values.entries) {
                        Tracker.record(captured, entry.key as LayoutLine, (entry.value as Number).toInt(), input.innerNode())
                    }
                    // Walks the wrapped chain from the input's inner node up to, but not
                    // including, the owner's inner node, and records every line position of each
                    // node on the way. The chain must reach that node, or the non-null assertion
                    // throws.
                    var flagTreeNode = input.innerNode().wrapped!!
                    while (flagTreeNode != (captured.owner as SeenFlags).innerNode()) {
                        for (line in captured.linesOf(flagTreeNode).keys) {
                            Tracker.record(captured, line, captured.positionOf(flagTreeNode, line), flagTreeNode)
                        }
                        flagTreeNode = flagTreeNode.wrapped!!
                    }
                }
                Unit
            }
            18 -> {
                val input = p0 as SemanticsScope
                // Sets the handle semantics to a cursor handle at the holder's current position,
                // with the constant 2 and true passed as the remaining arguments.
                input.set(SemanticsKeys.handleKey, HandleInfo(HandleType.Cursor, (this.captured as Holder18).position(), 2, true))
                Unit
            }
            19 -> {
                val matrix = (p0 as DrawModel).values
                val captured = this.captured as Holder19
                // The matrix is applied through the owner only while the holder is attached, and
                // detached holders ignore it.
                if (captured.isAttached()) Renderer.ownerOf(captured).applyMatrix(captured, matrix)
                Unit
            }
            20 -> {
                var delta = (p0 as Number).toFloat()
                val captured = this.captured as Holder20
                val current = captured.offset
                // Trims delta so the offset stays within 0 and the maximum. With offset 40 and max
                // 100, a delta of 80 becomes 60 and a delta of -50 becomes -40. The trimmed delta
                // is returned.
                val newCurrent = current.m() + delta
                val max = captured.maxOffset
                if (newCurrent > max.m()) {
                    delta = max.m() - current.m()
                } else if (newCurrent < 0.0f) {
                    delta = -current.m()
                }
                current.n(current.m() + delta)
                delta
            }
            21 -> {
                ComposeFunction2(this.captured, 9)
            }
            22 -> {
                val result = Unit
                // The started flag is shared by all instances, so only the first call that flips
                // it offers Unit to its emitter, and every call returns Unit.
                if (Flags.started.compareAndSet(false, true)) (this.captured as Emitter).offer(result)
                result
            }
            23 -> {
                val input = p0 as CanvasScope
                val captured = this.captured as Holder23
                val t = input.context().canvas()
                // Nothing is drawn when no draw block is set. Otherwise the block gets the
                // context's canvas and layer.
                captured.drawBlock?.invoke(t, input.context().layer)
                Unit
            }
            24 -> {
                val input = p0 as Sink24
                // The input's session is released and cleared before the connection list is
                // searched, whether or not the input is found there.
                val pending = input.session
                if (pending != null) {
                    input.release(pending)
                    input.session = null
                }
                val captured = this.captured as Holder24
                val connections = captured.connections
                val count = connections.size
                var index = -1
                if (count > 0) {
                    val content = connections.content
                    for (i in 0 until count) {
                        // Compares the object the stored reference points to with the input.
                        val reference: Any? = (content[i] as WeakReference<*>).get()
                        if (reference == input) {
                            index = i
                            break
                        }
                    }
                }
                // Only the first matching reference is removed, and cleared references never match
                // a non-null input. onEmpty runs whenever the list ends up empty, even if nothing
                // was removed on this call.
                if (index >= 0) connections.removeAt(index)
                if (connections.isEmpty()) captured.onEmpty.invoke()
                Unit
            }
            25 -> {
                (this.captured as Function2<Any?, Any?, Any?>).invoke(p0, null)
                Unit
            }
            26 -> {
                val input = p0 as Throwable?
                val captured = this.captured as ViewModelScope
                // A null throwable skips the cache update. The connection is closed only if its
                // lazy value was already created, so the close never triggers its creation.
                if (input != null) captured.cache.update(Wrapper(input))
                if (captured.connection.isInitialized()) (captured.connection.value as ClosableConnection).close()
                Unit
            }
            27 -> {
                val input = p0 as m
                val captured = this.captured as s0
                val backStackEntry = input.b ?: null
                // Without an entry the result is null. When c returns the same entry, the input
                // itself is returned. A different entry leads to a new value built through i_2.p
                // from that entry and its arguments, and a null result from c gives null.
                if (backStackEntry != null) {
                    input.a()
                    val c = captured.c(backStackEntry)
                    if (c != null) {
                        if (c == backStackEntry) {
                            input
                        } else {
                            val state = captured.b()
                            val args = c.e(input.a())
                            val controller = state.h
                            i_2.p(controller.a, c, args, controller.k(), controller.p)
                        }
                    } else null
                } else null
            }
            28 -> {
                val input = p0 as STList
                (this.captured as Holder28).handle(input)
                Unit
            }
            else -> {
                // A null bundle returns the newly created controller without restoring anything.
                val bundle = p0 as Bundle?
                val cast = UiHelper.createController(this.captured as Context)
                val backQueue = cast.n
                bundle?.apply {
                    // The class loader is set before any parcelable is read, so saved objects are
                    // unmarshalled with the controller's class loader.
                    classLoader = cast.a.classLoader
                    cast.d = getBundle("android-support-nav:controller:navigatorState")
                    cast.e = getParcelableArray("android-support-nav:controller:backStack")
                    // Saved back stacks are cleared before the bundle's ones are added, so
                    // restored state replaces the old state instead of merging with it.
                    backQueue.clear()

                    val backStackMap = getIntArray("android-support-nav:controller:backStackDestIds")
                    val backStackIds = getStringArrayList("android-support-nav:controller:backStackIds")
                    // Destination ids and stack ids are paired by index and put into m_2. The
                    // pairs are only restored when both arrays are present.
                    if (backStackMap != null && backStackIds != null) {
                        var i = 0
                        val length = backStackMap.size
                        while (i < length) {
                            cast.m_2.put(backStackMap[i], backStackIds[i])
                            i++
                        }
                    }

                    val backStackStates = getStringArrayList("android-support-nav:controller:backStackStates")
                    // Each saved stack id has its own parcelable array under the backStackStates
                    // key followed by a colon and the id. The entries are rebuilt in saved order
                    // into a deque stored under that id, and ids without an array are skipped.
                    backStackStates?.forEach { id ->
                            val parcelableArray = getParcelableArray("android-support-nav:controller:backStackStates:" + id)
                            parcelableArray?.let {
                                val backStack = EntryDeque(it.size)
                                for (parcelable in it) {
                                    backStack.addLast(parcelable as NavBackStackEntryState)
                                }
                                backQueue.put(id, backStack)
                            }
                        }

                    // A missing deepLinkHandled key reads as false, because getBoolean returns
                    // false for absent keys.
                    cast.f = getBoolean("android-support-nav:controller:deepLinkHandled")
                }
                cast
            }
        }

    }


}
