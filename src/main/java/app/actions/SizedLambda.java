/*
 * Calls TimelineComposables.heartCount with a captured entry, callback, modifier and width each
 * time Compose invokes it with a composer. Both branches of the kind switch make the same call, so
 * the result does not depend on kind. The changed argument is unboxed and discarded, and the mask
 * comes from updateChangedFlags(flags | 1).
 */
package app.actions;

import app.timeline.TimelineEntry;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

public final class SizedLambda implements kotlin.jvm.functions.Function2 {

    public final TimelineEntry model;
    public final int kind;
    public final Modifier state;
    public final Function1 callback;
    /**
     * Passed as the last heartCount argument, after the changed mask, without going through
     * updateChangedFlags.
     */
    public final int width;
    public final int flags;

    public SizedLambda(TimelineEntry model, Function1 callback, Modifier state, int flags, int width, int kind) {
        this.kind = kind;
        this.model = model;
        this.callback = callback;
        this.state = state;
        this.flags = flags;
        this.width = width;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();

        switch (this.kind) {
            case 0: {
                // For flags 8 the call receives updateChangedFlags(9).
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                TimelineComposables.heartCount(this.model, this.callback, this.state, (Composer) composer, changed, this.width);
                return Unit.INSTANCE;
            }
            default: {
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                TimelineComposables.heartCount(this.model, this.callback, this.state, (Composer) composer, changed, this.width);
                return Unit.INSTANCE;
            }
        }
    }
}
