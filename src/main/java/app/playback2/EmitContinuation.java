package app.playback2;

import app.coroutine.Continuation;
import app.coroutine.internal.SuspendContinuation;
import app.liveevent.MappingCollector;

public final class EmitContinuation extends SuspendContinuation {
    public final MappingCollector emitter;
    public int label;
    public Object result;

    public EmitContinuation(MappingCollector emitter, Continuation continuation) {
        this.emitter = emitter;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label, making it negative; the lower 31 bits keep their value.
        this.label |= 0x80000000;
        return emitter.emit(null, this);
    }
}
