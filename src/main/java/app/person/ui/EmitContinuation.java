/*
 * Holds the suspended state of SearchHistoryEmitter.emit. On resume it records the result and
 * calls emit again with itself as the continuation.
 */
package app.person.ui;

import app.core.SearchHistoryEmitter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public final SearchHistoryEmitter collector;
    public int labelState;
    public Object value;

    public EmitContinuation(SearchHistoryEmitter searchHistoryEmitter, Continuation continuation) {
        super(continuation);
        this.collector = searchHistoryEmitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The sign bit marks the call as a resumption of this frame, and emit receives null as its
        // value argument.
        this.labelState |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
