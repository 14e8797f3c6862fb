/*
 * Runs a fixed dismiss sequence when invoked with no arguments. It first calls a(0) on the action,
 * then hands the entry to onDismiss, sets the visible state to false and finally emits Unit on the
 * result channel's events. A null onDismiss or onResult is skipped. The action and the visible
 * state are used without checks, so both must be non-null.
 */
package app.actions;

import app.social.EventChannel;
import app.timeline.TimelineEntry;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class DismissAction implements kotlin.jvm.functions.Function0 {
    public final TimelineEntry model;
    public final z1.a_2 action;
    public final Function1 onDismiss;
    public final MutableState visible;
    public final EventChannel onResult;

    public DismissAction(z1.a_2 action, Function1 onDismiss, TimelineEntry model, EventChannel onResult, MutableState visible) {
        this.action = action;
        this.onDismiss = onDismiss;
        this.model = model;
        this.onResult = onResult;
        this.visible = visible;
    }

    @Override
    public final Object invoke() {
        ((z1.b_2) this.action).a(0);

        Function1 onDismiss = this.onDismiss;
        if (onDismiss != null) {
            onDismiss.invoke(this.model);
        }

        int rowKind = TrackRowComponents.defaultRowKind;

        Boolean visible = Boolean.FALSE;

        this.visible.setValue(visible);

        EventChannel onResult = this.onResult;
        Unit unit = Unit.INSTANCE;

        if (onResult != null) {
            onResult.events.h(unit);
        }

        return unit;
    }
}
