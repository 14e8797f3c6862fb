/*
 * No-argument callback that passes the captured RecordingSharePreviewTrack's track id to callback
 * when invoked.
 */
package app.playback2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import com.ixrolin.xiang.data.dto.RecordingSharePreviewTrack;

public final class TrackTitleCallback implements Function0 {
    public final int caseIndex;
    public final Function1 callback;
    public final RecordingSharePreviewTrack track;

    public TrackTitleCallback(Function1 callback, RecordingSharePreviewTrack track, int caseIndex) {
        this.caseIndex = caseIndex;
        this.callback = callback;
        this.track = track;
    }

    @Override
    public final Object invoke() {
        // Both branches are identical, so caseIndex has no effect; getTrackId is read at each call
        // and the callback's result is discarded.
        switch (this.caseIndex) {
            case 0: {
                callback.invoke(track.getTrackId());
                return Unit.INSTANCE;
            }
            default: {
                callback.invoke(track.getTrackId());
                return Unit.INSTANCE;
            }
        }
    }
}
