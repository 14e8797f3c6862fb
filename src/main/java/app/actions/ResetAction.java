/*
 * Builds a zero-argument action that clears a boolean MutableState and then reports a
 * TimelineEntry to a one-argument callback. Every case runs these two steps in this order, so the
 * flag is already false when the callback runs. The cases differ only in whether a null callback
 * is allowed and in how the flag is cleared.
 */
package app.actions;

import app.timeline.TimelineEntry;

public final class ResetAction implements kotlin.jvm.functions.Function0 {
    // Selects which callback variant this instance runs.
    public final int mode;
    /**
     * May be null only for modes 0 and 2 and for values outside 0 to 4. Modes 1, 3 and 4 invoke it
     * without a check, so a null there throws NullPointerException after the flag has already been
     * cleared.
     */
    public final kotlin.jvm.functions.Function1 onComplete;
    /**
     * Passed to the callback unchanged and read nowhere else.
     */
    public final TimelineEntry state;
    /**
     * Set to false on every invocation, before any callback runs.
     */
    public final androidx.compose.runtime.MutableState flag;

    public ResetAction(kotlin.jvm.functions.Function1 function1, TimelineEntry timelineEntry, androidx.compose.runtime.MutableState mutableState, int n) {
        this.mode = n;
        this.onComplete = function1;
        this.state = timelineEntry;
        this.flag = mutableState;
    }

    @Override
    public final Object invoke() {
        androidx.compose.runtime.MutableState mutableState;
        TimelineEntry timelineEntry;
        kotlin.jvm.functions.Function1 function1;
        kotlin.Unit unit;
        switch (this.mode) {
            case 0: {
                unit = kotlin.Unit.INSTANCE;
                mutableState = this.flag;
                timelineEntry = this.state;
                function1 = this.onComplete;
                // The flag is cleared before the callback, so code inside the callback already
                // reads false.
                NowPlayingMenuStyle.setBooleanState(mutableState, false);
                if (function1 != null) {
                    function1.invoke(timelineEntry);
                }
                return unit;
            }
            case 1: {
                unit = kotlin.Unit.INSTANCE;
                mutableState = this.flag;
                timelineEntry = this.state;
                function1 = this.onComplete;
                NowPlayingMenuStyle.setBooleanState(mutableState, false);
                // There is no null check here, so this mode needs a non-null callback.
                function1.invoke(timelineEntry);
                return unit;
            }
            case 2: {
                unit = kotlin.Unit.INSTANCE;
                mutableState = this.flag;
                timelineEntry = this.state;
                function1 = this.onComplete;
                NowPlayingMenuStyle.setBooleanState(mutableState, false);
                if (function1 != null) {
                    function1.invoke(timelineEntry);
                }
                return unit;
            }
            case 3: {
                unit = kotlin.Unit.INSTANCE;
                mutableState = this.flag;
                timelineEntry = this.state;
                function1 = this.onComplete;
                NowPlayingMenuStyle.setBooleanState(mutableState, false);
                function1.invoke(timelineEntry);
                return unit;
            }
            case 4: {
                unit = kotlin.Unit.INSTANCE;
                mutableState = this.flag;
                timelineEntry = this.state;
                function1 = this.onComplete;
                NowPlayingMenuStyle.setBooleanState(mutableState, false);
                function1.invoke(timelineEntry);
                return unit;
            }
            // Values other than 0 to 4, including negatives, land here.
            default: {
                unit = kotlin.Unit.INSTANCE;
                mutableState = this.flag;
                timelineEntry = this.state;
                function1 = this.onComplete;
                // Writes Boolean.FALSE straight to the state instead of going through
                // NowPlayingMenuStyle.setBooleanState.
                mutableState.setValue(Boolean.FALSE);
                if (function1 != null) {
                    function1.invoke(timelineEntry);
                }
                return unit;
            }
        }
    }
}
