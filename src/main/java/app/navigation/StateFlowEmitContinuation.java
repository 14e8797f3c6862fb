package app.navigation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class StateFlowEmitContinuation extends ContinuationImpl {
    public final ActionCollector collector;
    public Object result;
    public int resultState;

    public StateFlowEmitContinuation(ActionCollector actionCollector, Continuation continuation) {
        super(continuation);
        this.collector = actionCollector;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // The sign bit marks a resumption, so emit picks up the stored result instead of starting
        // a fresh emission.
        this.resultState |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
