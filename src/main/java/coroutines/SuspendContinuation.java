/*
 * Resumption frame for checkSubscription. When resumed, invokeSuspend records the result, sets the
 * sign bit of label, and calls the owner's checkSubscription again, passing this frame.
 */
package coroutines;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public final SubscriptionStatusChecker owner;
    public SubscriptionStatusChecker cursor;

    public SuspendContinuation(SubscriptionStatusChecker owner, ContinuationImpl fallThrough) {
        super(fallThrough);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= -2147483648;
        return owner.checkSubscription(this);
    }
}
