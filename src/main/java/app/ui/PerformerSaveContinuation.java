/*
 * Resume state for PerformerDetailViewModel.loadPerformerDetail. invokeSuspend stores the incoming
 * value in result, sets the high bit of stateBits, and re-enters that method with this object.
 */
package app.ui;

public final class PerformerSaveContinuation extends wf.c_2 {
    public PerformerDetailViewModel savedOwner;
    public final PerformerDetailViewModel owner;
    public Object result;
    public int stateBits;

    public PerformerSaveContinuation(PerformerDetailViewModel performerDetailViewModel, wf.c_2 continuation) {
        super(continuation);
        this.owner = performerDetailViewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The high bit marks a resumed call.
        this.stateBits |= Integer.MIN_VALUE;
        return PerformerDetailViewModel.loadPerformerDetail(this.owner, this);
    }
}
