/*
 * Resumes ComposerRepository.loadExplore by recording the delivered result, flagging the label and
 * handing this continuation back to that method.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArtistContinuationO extends ContinuationImpl {
    public Object result;
    public int label;
    public final ComposerRepository composerRepository;

    public ArtistContinuationO(ComposerRepository composerRepository, ContinuationImpl continuation) {
        super(continuation);
        this.composerRepository = composerRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE marks the call as resumed and keeps the lower state bits.
        this.label |= Integer.MIN_VALUE;
        return this.composerRepository.loadExplore(null, null, this);
    }
}
