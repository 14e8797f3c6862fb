/*
 * Replays a single NowPlayingMenuStyle.MenuSheet call built from an entry, seven callbacks, a
 * DisplayMode and a Modifier captured at construction. caseIndex selects a branch, but all four
 * branches make the identical call, so its value has no effect on what is rendered.
 */
package app.actions;

import app.timeline.TimelineEntry;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class FourCaseComposable implements Function2 {
    public final int caseIndex;
    public final TimelineEntry state;
    public final Function1 param1;
    public final Function1 param2;
    public final Function1 param3;
    public final Function1 param4;
    public final Function2 content;
    public final Function1 param6;
    public final Function1 param7;
    public final DisplayMode param8;
    public final Modifier param9;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * caseIndex is the last argument, with changedFlags and defaultFlags just before it; swapping
     * those ints would change which flags reach MenuSheet.
     */
    public FourCaseComposable(TimelineEntry state, Function1 param1, Function1 param2, Function1 param3, Function1 param4, Function2 content, Function1 param6, Function1 param7, DisplayMode param8, Modifier param9, int changedFlags, int defaultFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.state = state;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
        this.content = content;
        this.param6 = param6;
        this.param7 = param7;
        this.param8 = param8;
        this.param9 = param9;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        // The Composer cast and the read of the second argument happen inside each branch, so
        // whatever the index, they run exactly once.
        switch (this.caseIndex) {
            case 0: {
                Composer composer = (Composer) composerValue;
                ((Number) changedValue).intValue();
                // changedFlags has its lowest bit set before updateChangedFlags, so 16 becomes 17,
                // while defaultFlags is passed unchanged as the final argument.
                NowPlayingMenuStyle.MenuSheet(this.state, this.param1, this.param2, this.param3, this.param4, this.content, this.param6, this.param7, this.param8, this.param9, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                break;
            }
            case 1: {
                Composer composer = (Composer) composerValue;
                ((Number) changedValue).intValue();
                NowPlayingMenuStyle.MenuSheet(this.state, this.param1, this.param2, this.param3, this.param4, this.content, this.param6, this.param7, this.param8, this.param9, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                break;
            }
            case 2: {
                Composer composer = (Composer) composerValue;
                ((Number) changedValue).intValue();
                NowPlayingMenuStyle.MenuSheet(this.state, this.param1, this.param2, this.param3, this.param4, this.content, this.param6, this.param7, this.param8, this.param9, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                break;
            }
            // Every index other than 0, 1 or 2 reaches this branch, which makes the same call as
            // the others.
            default: {
                Composer composer = (Composer) composerValue;
                ((Number) changedValue).intValue();
                NowPlayingMenuStyle.MenuSheet(this.state, this.param1, this.param2, this.param3, this.param4, this.content, this.param6, this.param7, this.param8, this.param9, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
