/*
 * Continuation for MappingCollector.emit that records the value it is resumed with and re-enters
 * emit with itself.
 */
package app.playback2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.liveevent.MappingCollector;

public final class EmitContinuation extends ContinuationImpl {
    public final MappingCollector emitter;
    public int label;
    public Object result;

    public EmitContinuation(MappingCollector emitter, Continuation continuation) {
        super(continuation);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting label's top bit follows the Kotlin suspend convention that marks this object as
        // a resumption, so emit is re-entered with null.
        this.label |= 0x80000000;
        return emitter.emit(null, this);
    }
}
