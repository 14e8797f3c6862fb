/*
 * Keeps the suspended state of LiveEventAlarmScheduler.scheduleAlarms. Resuming stores the value
 * in result, sets label's sign bit and re-enters that method with this frame.
 */
package app.liveevent;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    /**
     * A second scheduler reference which, unlike owner, can be reassigned.
     */
    public LiveEventAlarmScheduler delegate;
    public Object result;
    public int label;
    public final LiveEventAlarmScheduler owner;

    public SuspendContinuation(LiveEventAlarmScheduler liveEventAlarmScheduler, ContinuationImpl completion) {
        super(completion);
        this.owner = liveEventAlarmScheduler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.scheduleAlarms(this);
    }
}
