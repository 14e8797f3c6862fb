/*
 * Continuation for TrackResolveViewModel.requestFavoriteResolve, holding only the model, label and
 * the resumed result.
 */
package app.playback2;

import app.coroutine.internal.SuspendContinuation;

public final class SuspendContinuation2 extends SuspendContinuation {
    public final TrackResolveViewModel viewModel;
    public int label;
    public Object result;

    public SuspendContinuation2(TrackResolveViewModel viewModel, SuspendContinuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label marks a resumption before requestFavoriteResolve is re-entered with
        // null and this object.
        this.label |= 0x80000000;
        return viewModel.requestFavoriteResolve(null, this);
    }
}
