/*
 * Replays TimelineComposables.likeStatus for a stored entry and flag whenever invoke runs. Both
 * switch branches make the same call, so caseIndex does not change the output.
 */
package app.actions;

import app.timeline.TimelineEntry;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class BoolComposable implements Function2 {
    public final int caseIndex;
    public final TimelineEntry state;
    public final boolean flag;

    /**
     * The third int is ignored; only the entry, the flag and the index are kept.
     */
    public BoolComposable(TimelineEntry state, boolean flag, int unused, int caseIndex) {
        this.caseIndex = caseIndex;
        this.state = state;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int i = this.caseIndex;
        Composer composer = (Composer) composerValue;
        ((Number) changedValue).intValue();
        switch (i) {
            case 0:
                // Flags are built from 1 alone, since this class stores no changed-flags value to
                // fold in.
                TimelineComposables.likeStatus(this.state, this.flag, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                TimelineComposables.likeStatus(this.state, this.flag, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
