package app.actions;

import app.timeline.TimelineEntry;
import app.timeline.Visibility;

/**
 * A no-argument action that clears a boolean state and reports the stored entry with one fixed
 * Visibility to onChange.
 */
public final class VisibilityAction implements dg.a_2 {
    // Selects the visibility passed to the change callback.
    public final int mode;
    public final dg.e_2 onChange;
    public final TimelineEntry state;
    public final y0.v0_2 flag;

    public VisibilityAction(dg.e_2 composeFunction2, TimelineEntry timelineEntry, y0.v0_2 mutableState, int n) {
        this.mode = n;
        this.onChange = composeFunction2;
        this.state = timelineEntry;
        this.flag = mutableState;
    }

    @Override
    public final Object invoke() {
        dg.e_2 composeFunction2;
        qf.x_2 unit;
        y0.v0_2 mutableState;
        TimelineEntry timelineEntry;
        Visibility visibility;
        switch (this.mode) {
            case 0: {
                unit = qf.x_2.a;
                mutableState = this.flag;
                timelineEntry = this.state;
                composeFunction2 = this.onChange;
                // The flag is cleared before onChange runs and whether or not onChange is null.
                NowPlayingMenuStyle.setBooleanState(mutableState, false);
                if (composeFunction2 != null) {
                    // Mode 0 picks Public, mode 1 picks Mutual, and every other value, negatives
                    // included, picks Private.
                    visibility = Visibility.Public;
                    composeFunction2.invoke(timelineEntry, visibility);
                }
                return unit;
            }
            case 1: {
                unit = qf.x_2.a;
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
            default: {
                unit = qf.x_2.a;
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
