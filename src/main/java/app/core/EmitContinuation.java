/*
 * Suspension frame for SearchHistoryEmitter.emit: it holds the resumed result and label, and
 * invokeSuspend re-enters emit with this frame.
 */
package app.core;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation frame for {@link SearchHistoryEmitter#emit} tracking the
 * resume label.
 */
public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SearchHistoryEmitter owner;

    public EmitContinuation(SearchHistoryEmitter owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering emit, leaving the lower bits intact.
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
