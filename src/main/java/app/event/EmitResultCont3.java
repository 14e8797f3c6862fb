/*
 * Continuation for MappingCollector.emit: invokeSuspend stores the resumed value in result, flags
 * label, then calls emit again with null and itself.
 */
package app.event;

import app.liveevent.MappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitResultCont3 extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappingCollector flow;

    public EmitResultCont3(MappingCollector flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit keeps the lower bits: a label of 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
