/*
 * Holds suspended state for ComposerRepository.loadNewReleases: invokeSuspend saves the incoming
 * value and re-enters that method with itself as continuation.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArtistContinuationP extends ContinuationImpl {
    /**
     * Neither field is set anywhere in this class, so both start as null.
     */
    public Object spilledObject;
    public String spilledString;
    public Object result;
    public int label;
    public final ComposerRepository composerRepository;

    public ArtistContinuationP(ComposerRepository composerRepository, ContinuationImpl continuation) {
        super(continuation);
        this.composerRepository = composerRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit is added while the step number in the low bits is left alone.
        this.label |= Integer.MIN_VALUE;
        return this.composerRepository.loadNewReleases(null, this);
    }
}
