/*
 * Carries the suspension state of ComposerRepository.loadAttendance; on resume it saves the
 * incoming result and calls loadAttendance with itself.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArtistContinuationM extends ContinuationImpl {
    public Object result;
    public int label;
    public final ComposerRepository composerRepository;

    public ArtistContinuationM(ComposerRepository composerRepository, ContinuationImpl continuation) {
        super(continuation);
        this.composerRepository = composerRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption, and the step number stays in the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.composerRepository.loadAttendance(null, this);
    }
}
