/*
 * A zero-argument callback that writes both of two Compose states, first and then second, with
 * values fixed by kind, and returns Unit.INSTANCE.
 */
package app.navigation;

import app.actions.NowPlayingMenuStyle;
import app.event.CalendarFilter;
import app.event.CalendarFilterComposablesKt;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class ToggleStateAction implements Function0 {
    public final int kind;
    public final MutableState firstState;
    public final MutableState secondState;

    public ToggleStateAction(MutableState firstState, MutableState secondState, int kind) {
        this.kind = kind;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Only kinds 0 and 2 store null, so the state each of them clears must accept
                // null.
                this.firstState.setValue(null);
                this.secondState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1: {
                int noFlags = NowPlayingMenuStyle.NO_FLAGS;
                this.firstState.setValue(Boolean.FALSE);
                this.secondState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 2: {
                CalendarFilter defaultFilter = CalendarFilterComposablesKt.DEFAULT_FILTER;
                // Kind 2 reverses the usual pattern: the first state becomes true while the second
                // is cleared.
                this.firstState.setValue(Boolean.TRUE);
                this.secondState.setValue(null);
                return Unit.INSTANCE;
            }
            // Kind 3 and any other value, including negatives, make the same writes as kind 1.
            default:
                this.firstState.setValue(Boolean.FALSE);
                this.secondState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
