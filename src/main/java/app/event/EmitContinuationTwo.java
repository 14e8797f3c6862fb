/*
 * Continuation object for MappingCollector.emit that outlives one suspension. When resumed, it
 * stores the result, sets the top bit of label and calls emit again with itself and a null value,
 * returning emit's result.
 */
package app.event;

// Continuation for a suspended MappingCollector.emit call.
public final class EmitContinuationTwo extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final app.liveevent.MappingCollector collector;
    public Object result;
    public int label;

    public EmitContinuationTwo(app.liveevent.MappingCollector collector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
