/*
 * Runs one callback for a timeline entry when invoked with no arguments, and kind chooses what the
 * callback receives. Kinds 0, 1 and 4 pass the entry's event id and do nothing when the id is
 * null. Kind 5 passes the entry only if the callback itself is non-null. Kinds 2, 3, 6 and every
 * other value pass the entry to a callback that must be non-null. The two constructors differ only
 * in parameter order.
 */
package app.actions;

import app.timeline.TimelineEntry;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class StringCallbackAction implements kotlin.jvm.functions.Function0 {
    public final Function1 callback;
    public final TimelineEntry model;

    public StringCallbackAction(Function1 callback, TimelineEntry model, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        String eventId;
        switch (this.kind) {
            // If getEventId() returns null, the callback is not invoked and the action still
            // returns Unit.
            case 0:
                eventId = this.model.getEventId();
                if (eventId != null) {
                    this.callback.invoke(eventId);
                }
                break;
            case 1:
                eventId = this.model.getEventId();
                if (eventId != null) {
                    this.callback.invoke(eventId);
                }
                break;
            case 2:
                this.callback.invoke(this.model);
                break;
            case 3:
                this.callback.invoke(this.model);
                break;
            case 4:
                eventId = this.model.getEventId();
                if (eventId != null) {
                    this.callback.invoke(eventId);
                }
                break;
            // The only kind that tolerates a null callback; the others would throw
            // NullPointerException on invoke.
            case 5:
                Function1 callback = this.callback;
                if (callback != null) {
                    callback.invoke(this.model);
                }
                break;
            case 6:
                this.callback.invoke(this.model);
                break;
            // Any kind above 6 also passes the entry itself.
            default:
                this.callback.invoke(this.model);
                break;
        }

        return Unit.INSTANCE;
    }

    public final int kind;

    /**
     * Same fields as the other constructor with model and callback swapped in the parameter list,
     * so either order yields an equal setup.
     */
    public StringCallbackAction(TimelineEntry model, Function1 callback, int kind) {
        this.kind = kind;
        this.model = model;
        this.callback = callback;
    }
}
