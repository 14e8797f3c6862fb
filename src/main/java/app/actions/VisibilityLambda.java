/*
 * Calls one of two TimelineComposables functions with a captured entry and callback each time
 * Compose invokes it with a composer. Kinds 0 and 1 call visibilityLabel, and 2 and every other
 * value call likesCount. Every branch passes updateChangedFlags(1), a mask with only the lowest
 * bit set. The incoming changed argument is unboxed and discarded.
 */
package app.actions;

import app.timeline.TimelineEntry;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

public final class VisibilityLambda implements kotlin.jvm.functions.Function2 {

    public final TimelineEntry model;
    public final Function1 callback;
    public final int kind;

    public VisibilityLambda(TimelineEntry model, Function1 callback, int flags, int kind) {
        this.kind = kind;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed;
        int i = this.kind;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();

        switch (i) {
            case 0:
                // The mask is a constant, so every invoke passes the same value regardless of the
                // constructor's flags.
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                TimelineComposables.visibilityLabel(this.model, this.callback, (Composer) composer, changed);
                return Unit.INSTANCE;
            case 1:
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                TimelineComposables.visibilityLabel(this.model, this.callback, (Composer) composer, changed);
                return Unit.INSTANCE;
            case 2:
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                TimelineComposables.likesCount(this.model, this.callback, (Composer) composer, changed);
                return Unit.INSTANCE;
            // Kind 3 and any value outside 0 to 2 end up here and draw likesCount.
            default:
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                TimelineComposables.likesCount(this.model, this.callback, (Composer) composer, changed);
                return Unit.INSTANCE;
        }
    }
}
