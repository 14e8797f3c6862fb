/*
 * Renders a small status indicator for one EventStatus: variant 0 draws EventStatusLabel and any
 * other variant draws LiveDot. The generic invoke casts and unboxes its arguments, then calls the
 * typed invoke, which does the dispatch.
 */
package app.event.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WorkSectionLambda implements Function2 {
    public final int $changed;
    public final EventStatus $state;
    public final int variant;

    /**
     * The second int is the change flags and the third is the variant. Flags of 0 reach y0.e_2.Z
     * as 1 because invoke sets bit 0.
     */
    public WorkSectionLambda(EventStatus eventStatus, int i, int i2) {
        this.variant = i2;
        this.$state = eventStatus;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                return unit;
            default:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                return unit;
        }
    }

    public final void invoke(Composer composer, int i) {
        int i2 = this.variant;
        switch (i2) {
            case 0:
                EventUiKt.EventStatusLabel(this.$state, composer, y0.e_2.Z(this.$changed | 1));
                return;
            default:
                EventUiKt.LiveDot(this.$state, composer, y0.e_2.Z(this.$changed | 1));
                return;
        }
    }
}
