/*
 * Continuation for the static PerformerNamesViewModel.resolvePerformerNames; map, viewModel,
 * iterator and key are slots available across a suspension, and result holds the resumed value.
 */
package app.playback2;

import app.coroutine.internal.SuspendContinuation;

import java.util.Iterator;
import java.util.Map;

public final class MapContinuation extends SuspendContinuation {
    public final PerformerNamesViewModel storeRef;
    public int label;
    public Map map;
    public PerformerNamesViewModel viewModel;
    public Iterator iterator;
    public String key;
    public Object result;

    public MapContinuation(PerformerNamesViewModel storeRef, SuspendContinuation continuation) {
        super(continuation);
        this.storeRef = storeRef;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // With label's top bit marking a resumption, the static function is re-entered with
        // storeRef, a null second argument and this continuation.
        this.label |= 0x80000000;
        return PerformerNamesViewModel.resolvePerformerNames(storeRef, null, this);
    }
}
