/*
 * Resumes EventApiService.fetchCities, storing the delivered result and calling that method again
 * with this continuation.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArtistContinuationU extends ContinuationImpl {
    public Object result;
    public int label;
    public final EventApiService eventApiService;

    public ArtistContinuationU(EventApiService eventApiService, ContinuationImpl continuation) {
        super(continuation);
        this.eventApiService = eventApiService;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call; the lower bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return this.eventApiService.fetchCities(this);
    }
}
