/*
 * Provides a three-argument callback that takes a scope, an object cast to y0.o_2 and an Int of
 * flags. caseIndex chooses between two outputs: a single menu item whose click runs the content
 * callback through a StateCallbackAction, or a past-events link built from the EventsState held in
 * state.
 */
package app.curated

import y0.v0_2
import androidx.compose.foundation.lazy.LazyItemScope
import app.badge.StateCallbackAction
import app.events2.MyEventsKt
import app.events2.EventsState
import app.ui.coroutine.u3_2

internal class MenuContent(
    private val content: () -> Unit,
    private val state: v0_2<Any?>,
    private val caseIndex: Int
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {

        when(caseIndex){
            0->{
                val columnScope = p1 as c0.a0_2
                val composer = p2 as y0.o_2
                val changed = (p3 as Number).toInt()
                // With changed = 0x12 the mask gives 0x10 = 16, so if x() also returns true, only
                // K() runs. With 0x13 the mask gives 0x11, and the item is always drawn.
                if ((changed and 0x11) == 16 && (composer as y0.r_2).x()) {
                    composer.K()
                } else {
                    val text = CuratedComposables.menuItemText
                    val composerImpl = composer as y0.r_2
                    composerImpl.R(-559182087)
                    // The action is rebuilt and passed to b0 when f(content) returns true or G()
                    // returns y0.n_2.a. In every other case the object returned by G() is reused
                    // as the click handler.
                    val contentChanged = composerImpl.f(content)
                    var remembered = composerImpl.G()
                    // Remember the click handler until the callback changes
                    if (contentChanged || remembered === y0.n_2.a) {
                        remembered = StateCallbackAction(content, state, 6)
                        composerImpl.b0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composerImpl.p(false)
                    u0.n_2.b(text, onClick, null, CuratedComposables.menuItemIcon, null, false, null, null, composerImpl, 3078, 500)
                }
            }
            else->{
                val lazyItemScope = p1 as LazyItemScope
                val composer = p2 as y0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 0x10 && (composer as y0.r_2).x()) {
                    composer.K()
                } else {
                    val sectionCount = MyEventsKt.sectionCount
                    // state.value must hold an EventsState whenever this branch runs. Any other
                    // value, including null, throws ClassCastException.
                    val eventsState: EventsState = state.value as EventsState
                    val starColor = MyEventsKt.STAR_COLOR
                    MyEventsKt.showPastLinkCount(eventsState.pastInterestedCount, content, composer, 0)
                    u3_2.g(null, 0.0f, starColor, composer, 384, 3)
                }
            }
        }

    }
}
