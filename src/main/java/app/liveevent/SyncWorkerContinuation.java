/*
 * Keeps the suspended state of LiveEventSyncWorker.doWork. Resuming saves the value in result,
 * sets label's sign bit and calls doWork again with this frame.
 */
package app.liveevent;

import com.ixrolin.xiang.core.liveevent.LiveEventSyncWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncWorkerContinuation extends ContinuationImpl {
    public LiveEventSyncWorker worker;
    /**
     * A plain int that any holder of this frame can write; only result and label change in this
     * class.
     */
    public int stateIndex;
    public Object result;
    public int label;
    public final LiveEventSyncWorker owner;

    public SyncWorkerContinuation(LiveEventSyncWorker liveEventSyncWorker, ContinuationImpl completion) {
        super(completion);
        this.owner = liveEventSyncWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.doWork(this);
    }
}
