package app.social;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/* Event stream with one buffered slot; the oldest event is dropped on overflow. */
public final class EventChannel {
    public final MutableSharedFlow events;
    public final SharedFlow eventFlow;

    public EventChannel() {
        // Writers use events, and collectors get eventFlow, a read-only wrapper around this same
        // flow.
        MutableSharedFlow mutableSharedFlow = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
        this.events = mutableSharedFlow;
        this.eventFlow = FlowKt.asSharedFlow(mutableSharedFlow);
    }
}
