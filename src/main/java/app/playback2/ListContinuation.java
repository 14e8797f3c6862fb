/*
 * Continuation for TrackResolveViewModel.markFavoritePerformers, with a list slot available across
 * a suspension and result holding the resumed value.
 */
package app.playback2;

import app.coroutine.internal.SuspendContinuation;

import java.util.List;

public final class ListContinuation extends SuspendContinuation {
    public final TrackResolveViewModel viewModel;
    public int label;
    public List list;
    public Object result;

    public ListContinuation(TrackResolveViewModel viewModel, SuspendContinuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting label's top bit marks a resumption before markFavoritePerformers is re-entered
        // with a null list and this continuation.
        this.label |= 0x80000000;
        return viewModel.markFavoritePerformers(null, this);
    }
}
