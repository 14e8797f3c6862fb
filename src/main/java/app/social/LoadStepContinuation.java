/*
 * A coroutine continuation for SeenFlagChecker.hasSeenFeature. Each resumption stores the result,
 * sets the label's top bit and re-enters hasSeenFeature with this same continuation.
 */
package app.social;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadStepContinuation extends ContinuationImpl {
    public SeenFlagChecker checker;
    public Object result;
    public int label;
    public final SeenFlagChecker viewModel;

    public LoadStepContinuation(SeenFlagChecker seenFlagChecker, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = seenFlagChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        // Returns whatever hasSeenFeature returns, including the coroutine suspension marker when
        // it suspends again.
        return this.viewModel.hasSeenFeature(this);
    }
}
