/*
 * Suspension frame for MappingCollector.emit. Resuming stores the result and sets the sign bit of
 * label to mark a resumed call. It then calls emit again with a null value and this frame.
 */
package app.preferences;

import app.liveevent.MappingCollector;

// Continuation for MappingCollector.emit.
public final class EmitSettingsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final MappingCollector collector;

    public EmitSettingsContinuation(MappingCollector collector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
