/*
 * Kotlin continuation for AppVersionRepository.getVersionForChannel that records the resume
 * result, sets the resumption bit and calls that method again.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArtistContinuationH extends ContinuationImpl {
    /**
     * No code in this class writes this field, so it holds null until other code sets it.
     */
    public String spilledString;
    public Object result;
    public int label;
    public final AppVersionRepository appVersionRepository;

    public ArtistContinuationH(AppVersionRepository appVersionRepository, ContinuationImpl continuation) {
        super(continuation);
        this.appVersionRepository = appVersionRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR keeps the existing step bits while turning on the top one.
        this.label |= Integer.MIN_VALUE;
        return this.appVersionRepository.getVersionForChannel(null, this);
    }
}
