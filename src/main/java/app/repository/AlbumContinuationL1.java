/*
 * Resumes PerformerExistenceChecker.checkPerformerExists after a suspension by storing the
 * delivered result, flagging the label and calling the checker again with this continuation.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AlbumContinuationL1 extends ContinuationImpl {
    public Object result;
    public int label;
    /**
     * The checker whose method this continuation resumes; it is fixed at construction, and the
     * completion to notify afterwards goes to the superclass.
     */
    public final PerformerExistenceChecker performerExistenceChecker;

    public AlbumContinuationL1(PerformerExistenceChecker performerExistenceChecker, ContinuationImpl continuation) {
        super(continuation);
        this.performerExistenceChecker = performerExistenceChecker;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit flags a resumed call and preserves the state number carried in the
        // remaining bits.
        this.label |= Integer.MIN_VALUE;
        return this.performerExistenceChecker.checkPerformerExists(null, this);
    }
}
