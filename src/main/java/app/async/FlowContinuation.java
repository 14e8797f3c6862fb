/*
 * Holds the suspended state of FlowController.advance: saved locals, the resumed result and a
 * label. Resuming stores the result, sets the label's sign bit and calls advance(false, this)
 * again.
 */
package app.async;

public final class FlowContinuation extends wf.c_2 {
    public FlowController L$0;
    public boolean Z$0;
    public Object result;
    public int label;
    public final FlowController this$0;

    public FlowContinuation(FlowController flowController, wf.c_2 continuation) {
        super(continuation);
        this.this$0 = flowController;
    }

    @Override // wf.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.advance(false, this);
    }
}
