/*
 * Suspension state for MainViewModel.refreshAppUpdateIfStale: resuming stores the outcome in
 * result, sets the sign bit of label and re-enters that method on the same owner with this
 * continuation.
 */
package app.navigation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MethodContinuation extends ContinuationImpl {
    public final MainViewModel owner;
    public int label;
    public MainViewModel savedOwner;
    public Object result;

    public MethodContinuation(MainViewModel mainViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = mainViewModel;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;
        return owner.refreshAppUpdateIfStale(this);
    }
}
