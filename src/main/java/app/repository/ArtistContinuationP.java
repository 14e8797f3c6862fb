package app.repository;

import coroutines.SuspendContinuation;

/**
 * Saved frame for loadNewReleases. An object and a string are spilled so they outlive the
 * suspension.
 */
public final class ArtistContinuationP extends SuspendContinuation {
    public Object spilledObject;
    public String spilledString;
    public Object result;
    public int label;
    public final ComposerRepository composerRepository;

    public ArtistContinuationP(ComposerRepository composerRepository, SuspendContinuation continuation) {
        super(continuation);
        this.composerRepository = composerRepository;
    }

    @Override // coroutines.SuspendContinuation
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume; the low bits keep the resume point.
        this.label |= Integer.MIN_VALUE;
        return this.composerRepository.loadNewReleases(null, this);
    }
}
