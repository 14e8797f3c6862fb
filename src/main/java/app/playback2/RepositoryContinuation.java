/*
 * Continuation for the static TrackResolveViewModel.applyResolvedPerformers; artist, title, album,
 * recordingId and two model references are slots available across a suspension, and result holds
 * the resumed value.
 */
package app.playback2;

import app.coroutine.internal.SuspendContinuation;

public final class RepositoryContinuation extends SuspendContinuation {
    public final TrackResolveViewModel repositoryRef;
    public String artist;
    public String title;
    public String album;
    public String recordingId;
    public TrackResolveViewModel currentRepository;
    public int label;
    public Object result;
    public TrackResolveViewModel repository;

    public RepositoryContinuation(TrackResolveViewModel repositoryRef, SuspendContinuation continuation) {
        super(continuation);
        this.repositoryRef = repositoryRef;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // label's top bit marks a resumption; the static call is re-entered with repositoryRef,
        // five nulls and this object.
        this.label |= 0x80000000;
        return TrackResolveViewModel.applyResolvedPerformers(repositoryRef, null, null, null, null, null, this);
    }
}
