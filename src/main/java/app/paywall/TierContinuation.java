/*
 * Suspension frame for PaywallViewModel.handlePurchaseResult. Resuming stores the incoming result
 * and sets the sign bit of label so the re-entered method can tell a resume from a first call. It
 * then calls the method again with the saved owner, null as the second argument and this frame.
 */
package app.paywall;

// Coroutine continuation for PaywallViewModel.handlePurchaseResult
public final class TierContinuation extends wf.ContinuationImpl {
    public int label;
    public Object result;
    public PaywallViewModel state;
    public int savedInt;
    public final PaywallViewModel owner;

    public TierContinuation(PaywallViewModel owner, wf.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return PaywallViewModel.handlePurchaseResult(this.owner, null, this);
    }
}
