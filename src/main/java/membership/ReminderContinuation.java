/*
 * Resumption frame for MappingCollector.emit. invokeSuspend saves the resumed result and calls
 * emit again with a null value and this frame, so emit receives an object whose public label and
 * result fields it can read.
 */
package membership;

import app.liveevent.MappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReminderContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final MappingCollector downstream;

    public ReminderContinuation(MappingCollector downstream, Continuation fallThrough) {
        super(fallThrough);
        this.downstream = downstream;
    }

    @Override
    public Object invokeSuspend(Object $result) {
        this.result = $result;
        // flag the continuation as resumed before re-entering emit
        this.label |= -2147483648;
        return downstream.emit(null, this);
    }
}
