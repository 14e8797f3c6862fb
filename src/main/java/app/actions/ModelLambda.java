/*
 * Calls TimelineComposables.medalBadge with a captured entry, callback and event channel each time
 * Compose invokes it with a composer. Both branches of the kind switch make the same call with the
 * same arguments, so the result does not depend on kind. The incoming changed argument is unboxed
 * and discarded, and medalBadge receives updateChangedFlags(flags | 1).
 */
package app.actions;

import app.social.EventChannel;
import app.timeline.TimelineEntry;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

public final class ModelLambda implements kotlin.jvm.functions.Function2 {
    public final int flags;
    public final TimelineEntry model;

    public ModelLambda(TimelineEntry model, Function1 callback, EventChannel state, int flags, int kind) {
        this.kind = kind;
        this.model = model;
        this.callback = callback;
        this.state = state;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        switch (kind) {
            case 0: {
                // For flags 2 this passes updateChangedFlags(3), and the same value is passed in
                // the default branch.
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                TimelineComposables.medalBadge(model, this.callback, this.state, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                TimelineComposables.medalBadge(model, this.callback, this.state, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * callback, kind and state are declared after invoke but are set in the constructor together
     * with the other fields.
     */
    public final Function1 callback;
    public final int kind;
    public final EventChannel state;
}
