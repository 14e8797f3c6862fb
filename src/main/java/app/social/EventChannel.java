package app.social;

import channels.BufferOverflow;
import flow.FlowOps;
import flow.MutableSharedFlow;
import flow.ReadOnlySharedFlow;

/* Event stream with one buffered slot; the oldest event is dropped on overflow. */
public final class EventChannel {
    public final MutableSharedFlow events;
    public final ReadOnlySharedFlow eventFlow;

    public EventChannel() {
        // Writers use events, and collectors get eventFlow, a read-only wrapper around this same
        // flow.
        MutableSharedFlow mutableSharedFlow = FlowOps.create(0, 1, BufferOverflow.DROP_OLDEST);
        this.events = mutableSharedFlow;
        this.eventFlow = new ReadOnlySharedFlow(mutableSharedFlow);
    }
}
