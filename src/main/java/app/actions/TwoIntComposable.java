/*
 * Replays TimelineComposables.likeFooter with a stored entry, flag, Modifier and two flag ints.
 * Both branches of the switch on caseIndex make the same call, so any index renders the same
 * footer.
 */
package app.actions;

import app.timeline.TimelineEntry;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class TwoIntComposable implements Function2 {
    public final int caseIndex;
    public final TimelineEntry state;
    public final boolean flag;
    public final Modifier model;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * changedFlags and defaultFlags are kept separately because only changedFlags is altered
     * before the call.
     */
    public TwoIntComposable(TimelineEntry state, boolean flag, Modifier model, int changedFlags, int defaultFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.state = state;
        this.flag = flag;
        this.model = model;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int i = this.caseIndex;
        Composer composer = (Composer) composerValue;
        ((Number) changedValue).intValue();
        switch (i) {
            case 0: {
                // Setting the lowest bit turns a changedFlags of 4 into 5 before
                // updateChangedFlags; defaultFlags goes through as stored.
                int changed = this.changedFlags | 1;
                TimelineComposables.likeFooter(this.state, this.flag, this.model, composer, RecomposeScopeImplKt.updateChangedFlags(changed), this.defaultFlags);
                break;
            }
            default: {
                int changed = this.changedFlags | 1;
                TimelineComposables.likeFooter(this.state, this.flag, this.model, composer, RecomposeScopeImplKt.updateChangedFlags(changed), this.defaultFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
