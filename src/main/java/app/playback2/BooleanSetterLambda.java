/*
 * Holds one MutableState and a caseIndex fixed at construction, and on each invoke runs the branch
 * that index picks among 29 numbered cases and a default. Most branches write Boolean.TRUE,
 * Boolean.FALSE or null into the state. Cases 2 and 3 instead hand the state to h_2.e with true or
 * false, and case 21 flips the current value. Every branch returns Unit.INSTANCE, so callers see
 * the effect only through the state.
 */
package app.playback2;

import app.compose.runtime.MutableState;
import app.event.ui.EventComposables;
import app.functions.Action;
import app.paywall.PaywallComposablesKt;
import app.util.Unit;

import java.time.format.DateTimeFormatter;

public final class BooleanSetterLambda implements Action {
    /**
     * Picks the branch in invoke; it is never reassigned, so one instance always performs the same
     * write.
     */
    public final int caseIndex;
    /**
     * Target of every branch; whoever reads it later must accept TRUE, FALSE or, after cases 6,
     * 25, 26 or 27, null.
     */
    public final MutableState state;

    public BooleanSetterLambda(int caseIndex, MutableState state) {
        this.caseIndex = caseIndex;
        this.state = state;
    }

    /**
     * Any index outside 0 to 28, negative ones included, falls to default and stores TRUE.
     */
    @Override
    public final Object invoke() {
        int index = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;

        switch (index) {
            case 0:
                state.setValue(Boolean.TRUE);
                return unit;
            case 1:
                state.setValue(Boolean.FALSE);
                return unit;
            case 2:
                // The state object itself is passed on with true or false rather than written
                // here, so what it ends up holding depends on h_2.e.
                android.support.v4.media.session.h_2.e(state, true);
                return unit;
            case 3:
                android.support.v4.media.session.h_2.e(state, false);
                return unit;
            case 4:
                state.setValue(Boolean.TRUE);
                return unit;
            case 5:
                state.setValue(Boolean.FALSE);
                return unit;
            case 6:
                state.setValue(null);
                return unit;
            case 7:
                int defaultFlag = PaywallComposablesKt.defaultFlag;
                state.setValue(Boolean.TRUE);
                return unit;
            case 8:
                state.setValue(Boolean.FALSE);
                return unit;
            case 9:
                state.setValue(Boolean.FALSE);
                return unit;
            case 10:
                state.setValue(Boolean.TRUE);
                return unit;
            case 11:
                state.setValue(Boolean.TRUE);
                return unit;
            case 12:
                state.setValue(Boolean.TRUE);
                return unit;
            case 13:
                state.setValue(Boolean.FALSE);
                return unit;
            case 14:
                state.setValue(Boolean.FALSE);
                return unit;
            case 15:
                state.setValue(Boolean.FALSE);
                return unit;
            case 16:
                state.setValue(Boolean.TRUE);
                return unit;
            case 17:
                state.setValue(Boolean.TRUE);
                return unit;
            case 18:
                state.setValue(Boolean.FALSE);
                return unit;
            case 19:
                state.setValue(Boolean.TRUE);
                return unit;
            case 20:
                state.setValue(Boolean.FALSE);
                return unit;
            case 21:
                DateTimeFormatter formatter = EventComposables.monthFormatter;
                // Toggles by unboxing the current value, so TRUE becomes FALSE and FALSE becomes
                // TRUE; the state must hold a non-null Boolean here, since a null left by a
                // null-writing case would throw NullPointerException on unboxing.
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return unit;
            case 22:
                state.setValue(Boolean.TRUE);
                return unit;
            case 23:
                state.setValue(Boolean.FALSE);
                return unit;
            case 24:
                state.setValue(Boolean.FALSE);
                return unit;
            case 25:
                state.setValue(null);
                return unit;
            case 26:
                state.setValue(null);
                return unit;
            case 27:
                state.setValue(null);
                return unit;
            case 28:
                state.setValue(Boolean.TRUE);
                return unit;
            default:
                state.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
