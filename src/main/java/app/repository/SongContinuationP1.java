/*
 * Resumes WorkRepository.loadEventCounts, storing the delivered result and calling that method
 * again with this object.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SongContinuationP1 extends ContinuationImpl {
    public Object result;
    public int label;
    public final WorkRepository workRepository;

    public SongContinuationP1(WorkRepository workRepository, ContinuationImpl continuation) {
        super(continuation);
        this.workRepository = workRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption while the step stays in the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.workRepository.loadEventCounts(null, this);
    }
}
