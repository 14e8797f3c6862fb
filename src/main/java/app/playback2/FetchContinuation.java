/*
 * Continuation for RootCollector.syncPendingNames; items and collector are slots available across
 * a suspension, and result keeps the value it is resumed with.
 */
package app.playback2;

import app.coroutine.Continuation;
import app.coroutine.internal.SuspendContinuation;
import app.navigation.RootCollector;

import java.util.List;

public final class FetchContinuation extends SuspendContinuation {
    public final RootCollector fetcher;
    public int label;
    public List items;
    public RootCollector collector;
    public Object result;

    public FetchContinuation(RootCollector fetcher, Continuation continuation) {
        super(continuation);
        this.fetcher = fetcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks label's top bit as a resumption and re-enters syncPendingNames with a null first
        // argument and itself as continuation.
        this.label |= 0x80000000;
        return fetcher.syncPendingNames(null, this);
    }
}
