/*
 * Replays one of seven composable calls that each take one int, with caseIndex choosing which one
 * runs when invoke gets a Composer. Both fields are set once in a constructor and never change
 * afterwards, so every invocation renders the same target with the same value.
 */
package app.actions;

import app.event.ui.EventUiKt;
import app.event2.EventAttendanceKt;
import app.search.ui.SearchComponentsKt;
import app.ui2.SocialScreenComposables;
import dg.ComposeFunction2;
import qf.Unit;
import y0.Composer;
import y0.ComposeStateHelper;

public final class SwitchComposable implements ComposeFunction2 {
    public final int caseIndex;
    public final int value;

    /**
     * Arguments come in the order value, then caseIndex, which is the reverse of the field order.
     */
    public SwitchComposable(int value, int caseIndex) {
        this.caseIndex = caseIndex;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int i = this.caseIndex;
        Composer composer = (Composer) composerValue;
        ((Number) changedValue).intValue();
        // Cases 1 and 5 fold value into the flags as value | 1 instead of passing it as an
        // argument, so value 2 gives updateChangedFlags(3). Every other case passes value as an
        // argument and builds its flags from 1 alone.
        switch (i) {
            case 0:
                TimelineComposables.starRating(this.value, composer, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 1:
                EventAttendanceKt.cancelledBanner(composer, ComposeStateHelper.updateChangedFlags(this.value | 1));
                break;
            case 2:
                EventAttendanceKt.ratingLabel(this.value, composer, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 3:
                SearchComponentsKt.headerText(this.value, composer, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 4:
                SearchComponentsKt.stringText(this.value, composer, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 5:
                EventUiKt.PromotedBadge(composer, ComposeStateHelper.updateChangedFlags(this.value | 1));
                break;
            case 6:
            // Any caseIndex outside 0 to 5, including negative values, falls through to
            // PulsingUpcomingCount.
            default:
                SocialScreenComposables.PulsingUpcomingCount(this.value, composer, ComposeStateHelper.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * The middle int is ignored; only value and caseIndex are stored.
     */
    public SwitchComposable(int value, int unused, int caseIndex) {
        this.caseIndex = caseIndex;
        this.value = value;
    }
}
