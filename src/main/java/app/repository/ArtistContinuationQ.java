package app.repository;

import coroutines.SuspendContinuation;

/**
 * Saved frame for loadRecommendedRecordings, holding the last result and the resume label.
 */
public final class ArtistContinuationQ extends SuspendContinuation {
    public Object result;
    public int label;
    public final ComposerRepository composerRepository;

    public ArtistContinuationQ(ComposerRepository composerRepository, SuspendContinuation continuation) {
        super(continuation);
        this.composerRepository = composerRepository;
    }

    @Override // coroutines.SuspendContinuation
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit to mark a resume; the low bits still hold the resume point.
        this.label |= Integer.MIN_VALUE;
        return this.composerRepository.loadRecommendedRecordings(null, this);
    }
}
