/*
 * Suspension frame for LikeCallback.run. Resuming stores the result and sets label's sign bit;
 * 0x80000000 is the same bit as Integer.MIN_VALUE in the other frames. It then calls run again
 * with this frame.
 */
package app.preferences;

// Continuation for LikeCallback.run.
public final class SuspendRunContinuation extends wf.ContinuationImpl {
    public int label;
    public Object result;
    public final LikeCallback source;

    public SuspendRunContinuation(LikeCallback source, wf.ContinuationImpl continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return this.source.run(this);
    }
}
