package app.repository;

import coroutines.SuspendContinuation;

/**
 * Saved frame for checkPerformerExists, holding the last result and the resume label between
 * suspensions.
 */
public final class AlbumContinuationL1 extends SuspendContinuation {
    public Object result;
    public int label;
    public final PerformerExistenceChecker performerExistenceChecker;

    public AlbumContinuationL1(PerformerExistenceChecker performerExistenceChecker, SuspendContinuation continuation) {
        super(continuation);
        this.performerExistenceChecker = performerExistenceChecker;
    }

    @Override // coroutines.SuspendContinuation
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit to mark a resume; the low bits still hold the resume point.
        this.label |= Integer.MIN_VALUE;
        return this.performerExistenceChecker.checkPerformerExists(null, this);
    }
}
