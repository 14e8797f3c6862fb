/*
 * Kotlin continuation for ComposerRepository.loadRecommendedRecordings that keeps the resume
 * result and state label, then calls that method again.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArtistContinuationQ extends ContinuationImpl {
    public Object result;
    public int label;
    public final ComposerRepository composerRepository;

    public ArtistContinuationQ(ComposerRepository composerRepository, ContinuationImpl continuation) {
        super(continuation);
        this.composerRepository = composerRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit flags a resumption; the remaining bits still tell the method which
        // step to continue from.
        this.label |= Integer.MIN_VALUE;
        return this.composerRepository.loadRecommendedRecordings(null, this);
    }
}
