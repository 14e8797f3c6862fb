/*
 * Holds the suspended state of FlowController.fetch: saved locals, the resumed result and a label.
 * Resuming stores the result, sets the label's sign bit and re-enters fetch with this object.
 */
package app.async;

public final class FetchContinuation extends wf.c_2 {
    public FlowController L$0;
    public String L$1;
    public Object result;
    public int label;
    public final FlowController this$0;

    public FetchContinuation(FlowController flowController, wf.c_2 continuation) {
        super(continuation);
        this.this$0 = flowController;
    }

    @Override // wf.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FlowController.fetch(this.this$0, this);
    }
}
