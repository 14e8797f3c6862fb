/*
 * Keeps the suspended state of MappingCollector.emit. On resume it records the value in result,
 * sets label's sign bit and calls emit again with null and this frame.
 */
package app.liveevent;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappingCollector owner;

    public EmitContinuation(MappingCollector mappingCollector, Continuation completion) {
        super(completion);
        this.owner = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
