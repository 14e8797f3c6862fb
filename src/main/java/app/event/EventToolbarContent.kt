/*
 * Renders one of three toolbar pieces chosen by variant, taking a scope as p1, a composer as p2
 * and a changed mask as p3. Variant 0 builds one item per EventSegment entry and marks the one
 * held in primaryState as selected. Variant 1 builds a single menu item. Any other variant shows a
 * message action, but only when primaryState holds a wa.c_2. Click blocks are stored through b0
 * and reused from G(), and each one captures secondaryState.
 */
package app.event

import common.StateUpdateLambda
import messages.MessageActionLambda
import segments.SegmentLabelLambda
import app.ui.coroutine.a7_2
import app.ui.coroutine.i6_2
import app.ui.coroutine.n6_2

class EventToolbarContent(
    primaryState: y0.v0_2,
    secondaryState: y0.v0_2,
    variant: Int
) : Function3<Any?, Any?, Any?, Any?> {
    @JvmField val variant: Int = variant
    /**
     * primaryState holds an EventSegment? in variant 0 and a wa.c_2? in the default branch, and
     * the casts in invoke throw if it holds any other type.
     */
    @JvmField val primaryState: y0.v0_2 = primaryState
    @JvmField val secondaryState: y0.v0_2 = secondaryState

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val variant = this.variant
        val empty = y0.n_2.a
        val secondaryState = this.secondaryState
        val primaryState = this.primaryState
        when (variant) {
            0 -> {
                val rowScope = p1 as a7_2
                val composer = p2 as y0.o_2
                var changed = (p3 as Number).toInt()
                // When the 6 bits of changed are clear, f(rowScope) adds 4 or 2. The skip test
                // needs changed and 0x13 to equal 18. For example, p3 = 16 with f false gives 18
                // and may skip, while p3 = 0 gives 4 or 2 and always composes.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as y0.r_2).f(rowScope)) 4 else 2
                }
                if ((changed and 0x13) == 18) {
                    val skipComposer = composer as y0.r_2
                    if (skipComposer.x()) {
                        skipComposer.K()
                        return Unit
                    }
                }
                val segments = EventSegment.entries
                segments.forEachIndexed { index, segment ->
                    val selected = (primaryState.value as EventSegment?) === segment
                    val composerImpl = composer as y0.r_2
                    composerImpl.R(-456741023)
                    val segmentChanged = composerImpl.f(segment)
                    var onClickBlock = composerImpl.G()
                    if (segmentChanged || onClickBlock === empty) {
                        onClickBlock = SelectionClickLambda(segment as Any, primaryState as Any, secondaryState as Any, 0)
                        composerImpl.b0(onClickBlock)
                    }
                    val onClick = onClickBlock as Function0<*>
                    composerImpl.p(false)
                    // Only the 0xe bits of changed are passed on; for example, 18 becomes 2.
                    n6_2.a(rowScope, selected, onClick, i6_2.c(index, segments.size, composerImpl), null, false, null,
                            null, null, g1.c_2.d(1021359972, SegmentLabelLambda(segment, 3), composerImpl),
                            composerImpl, changed and 0xe)
                }
            }
            1 -> {
                val composer = p2 as y0.o_2
                val changed = (p3 as Number).toInt()
                // changed = 16 or 48 can skip, since and 0x11 gives 16 for both; 17 gives 17 and
                // composes.
                if ((changed and 0x11) == 16) {
                    val skipComposer = composer as y0.r_2
                    if (skipComposer.x()) {
                        skipComposer.K()
                        return Unit
                    }
                }
                val itemText = EventComposableSingletons.menuItemText
                val composerImpl = composer as y0.r_2
                composerImpl.R(379799495)
                var onClickBlock = composerImpl.G()
                if (onClickBlock === empty) {
                    onClickBlock = StateUpdateLambda(primaryState, secondaryState, 3)
                    composerImpl.b0(onClickBlock)
                }
                val onClick = onClickBlock as Function0<*>
                composerImpl.p(false)
                u0.n_2.b(itemText, onClick, null, null, null, false, null, null, composerImpl, 54, 508)
            }
            else -> {
                val composer = p2 as y0.o_2
                // A null value emits nothing and opens no R group, and the cast throws for any
                // type other than wa.c_2.
                val message = primaryState.value as wa.c_2?
                if (message != null) {
                    val text = message.a
                    val messageKind = message.c
                    val messageExtra = message.b
                    val composerImpl = composer as y0.r_2
                    composerImpl.R(-499138828)
                    val messageChanged = composerImpl.f(message)
                    var onActionBlock = composerImpl.G()
                    // The block is rebuilt only when f(message) returns true or the slot is empty;
                    // secondaryState is captured but not checked.
                    if (messageChanged || onActionBlock === empty) {
                        onActionBlock = MessageActionLambda(14, message, secondaryState)
                        composerImpl.b0(onActionBlock)
                    }
                    val onAction = onActionBlock as Function0<*>
                    composerImpl.p(false)
                    r3.a_2.w(text, messageKind, messageExtra, onAction, composerImpl, 0)
                }
            }
        }
        return Unit
    }
}
