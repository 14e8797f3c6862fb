/*
 * Builds a zero-argument action that clears a boolean MutableState and then, if a change callback
 * is present, reports the stored TimelineEntry with one fixed Visibility. mode picks that value: 0
 * gives Public, 1 gives Mutual, and any other value gives Private. The flag is cleared in every
 * mode, even when the callback is null.
 */
package app.actions;

import app.timeline.TimelineEntry;
import app.timeline.Visibility;

public final class VisibilityAction implements kotlin.jvm.functions.Function0 {
    // Selects the visibility passed to the change callback.
    public final int mode;
    /**
     * May be null in any mode; invoke then only clears flag.
     */
    public final kotlin.jvm.functions.Function2 onChange;
    /**
     * Passed to the callback unchanged and read nowhere else.
     */
    public final TimelineEntry state;
    public final androidx.compose.runtime.MutableState flag;

    public VisibilityAction(kotlin.jvm.functions.Function2 composeFunction2, TimelineEntry timelineEntry, androidx.compose.runtime.MutableState mutableState, int n) {
        this.mode = n;
        this.onChange = composeFunction2;
        this.state = timelineEntry;
        this.flag = mutableState;
    }

    @Override
    public final Object invoke() {
        kotlin.jvm.functions.Function2 composeFunction2;
        kotlin.Unit unit;
        androidx.compose.runtime.MutableState mutableState;
        TimelineEntry timelineEntry;
        Visibility visibility;
        switch (this.mode) {
            case 0: {
                unit = kotlin.Unit.INSTANCE;
                mutableState = this.flag;
                timelineEntry = this.state;
                composeFunction2 = this.onChange;
                // The flag is cleared first, so the callback already sees it as false.
                NowPlayingMenuStyle.setBooleanState(mutableState, false);
                // A null callback skips the report but still returns Unit.
                if (composeFunction2 != null) {
                    visibility = Visibility.Public;
                    composeFunction2.invoke(timelineEntry, visibility);
                }
                return unit;
            }
            case 1: {
                unit = kotlin.Unit.INSTANCE;
                mutableState = this.flag;
                timelineEntry = this.state;
                composeFunction2 = this.onChange;
                NowPlayingMenuStyle.setBooleanState(mutableState, false);
                if (composeFunction2 != null) {
                    visibility = Visibility.Mutual;
                    composeFunction2.invoke(timelineEntry, visibility);
                }
                return unit;
            }
            // Any mode other than 0 or 1, such as 2 or -1, passes Private.
            default: {
                unit = kotlin.Unit.INSTANCE;
                mutableState = this.flag;
                timelineEntry = this.state;
                composeFunction2 = this.onChange;
                NowPlayingMenuStyle.setBooleanState(mutableState, false);
                if (composeFunction2 != null) {
                    visibility = Visibility.Private;
                    composeFunction2.invoke(timelineEntry, visibility);
                }
                return unit;
            }
        }
    }
}
