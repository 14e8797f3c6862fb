/*
 * Continuation for ComposerRepository.loadWorks, storing the result delivered on resume and
 * calling loadWorks again with this object.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArtistContinuationR extends ContinuationImpl {
    public Object result;
    public int label;
    public final ComposerRepository composerRepository;

    public ArtistContinuationR(ComposerRepository composerRepository, ContinuationImpl continuation) {
        super(continuation);
        this.composerRepository = composerRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit is added, keeping the state number below it.
        this.label |= Integer.MIN_VALUE;
        return this.composerRepository.loadWorks(null, this);
    }
}
