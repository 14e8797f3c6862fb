/*
 * Wraps a click on an event as a no-argument function that passes the event's id string to a
 * one-argument callback and returns Unit.
 */
package app.event.ui;

import com.ixrolin.xiang.data.dto.EventDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EventClickAction implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final EventDto event;

    public EventClickAction(Function1 callback, EventDto event, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        // Both branches read getEventId and pass it on, so every variant value gives the same
        // call. The id is read when the click runs, not when this object is built.
        switch (this.variant) {
            case 0: {
                String id = this.event.getEventId();
                this.callback.invoke(id);
                break;
            }
            default: {
                String id = this.event.getEventId();
                this.callback.invoke(id);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
