/*
 * Resumes CuratedPerformersRepository.getCuratedPerformers: invokeSuspend stores the value it
 * receives, flags the label and re-enters the method with this object.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArtistContinuationG1 extends ContinuationImpl {
    public Object result;
    public int label;
    public final CuratedPerformersRepository curatedPerformersRepository;

    public ArtistContinuationG1(CuratedPerformersRepository curatedPerformersRepository, ContinuationImpl continuation) {
        super(continuation);
        this.curatedPerformersRepository = curatedPerformersRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The flag in label's sign bit marks a resumed call, and the remaining bits still carry
        // the step to continue from.
        this.label |= Integer.MIN_VALUE;
        return this.curatedPerformersRepository.getCuratedPerformers(this);
    }
}
