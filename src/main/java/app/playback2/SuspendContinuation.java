/*
 * Resumes PlaybackViewModel.findMatchingRecordingId. invokeSuspend stores the incoming value in
 * result, sets the top bit of label, and calls that method again with this continuation and null
 * for its other three arguments.
 */
package app.playback2;

import app.music.playback.MusicTrack;

public final class SuspendContinuation extends wf.c_2 {
    public MusicTrack track;
    public Object result;
    public int label;
    public final PlaybackViewModel viewModel;
    public String title;

    public SuspendContinuation(PlaybackViewModel playbackViewModel, wf.c_2 continuation) {
        super(continuation);
        this.viewModel = playbackViewModel;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended function.
        this.label |= Integer.MIN_VALUE;
        return PlaybackViewModel.findMatchingRecordingId(this.viewModel, null, null, null, this);
    }
}
