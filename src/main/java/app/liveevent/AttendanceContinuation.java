/*
 * Holds the suspended state of LiveEventNotifier.refreshNotifications between resumptions.
 * invokeSuspend saves the resumed value, sets the sign bit of label and calls that method again
 * with this same object.
 */
package app.liveevent;

import com.ixrolin.xiang.data.dto.EventAttendanceDto;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.time.OffsetDateTime;
import java.util.Iterator;
import java.util.Set;

public final class AttendanceContinuation extends ContinuationImpl {
    public OffsetDateTime lastTime;
    public Object cursor;
    public EventAttendanceDto attendance;
    public Iterator iterator;
    public OffsetDateTime previousTime;
    public Set pendingIds;
    public LiveEventNotifier worker;
    public Object result;
    /**
     * Only result and label are written in this class; owner is fixed at construction.
     */
    public int label;
    public final LiveEventNotifier owner;

    public AttendanceContinuation(LiveEventNotifier liveEventNotifier, ContinuationImpl completion) {
        super(completion);
        this.owner = liveEventNotifier;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshNotifications(this);
    }
}
