/*
 * Continuation for TrackResolveViewModel.fetchRecordingPerformers; query, sourceModel and
 * resultModel are slots available across a suspension, and result holds the resumed value.
 */
package app.playback2;

import app.coroutine.internal.SuspendContinuation;

public final class FlowContinuation extends SuspendContinuation {
    public final TrackResolveViewModel viewModel;
    public String query;
    public TrackResolveViewModel sourceModel;
    public TrackResolveViewModel resultModel;
    public int label;
    public Object result;

    public FlowContinuation(TrackResolveViewModel viewModel, SuspendContinuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label marks a resumption; the same viewModel is called again with three
        // nulls and this object as continuation.
        this.label |= 0x80000000;
        return viewModel.fetchRecordingPerformers(null, null, null, this);
    }
}
