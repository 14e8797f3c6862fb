/*
 * Continuation for EventApiService.fetchPodcastEpisodes that stores the value delivered on resume
 * and calls that method again with itself.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArtistContinuationY extends ContinuationImpl {
    public Object result;
    public int label;
    public final EventApiService eventApiService;

    public ArtistContinuationY(EventApiService eventApiService, ContinuationImpl continuation) {
        super(continuation);
        this.eventApiService = eventApiService;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Adding the sign bit marks a resumed call and keeps the step number.
        this.label |= Integer.MIN_VALUE;
        return this.eventApiService.fetchPodcastEpisodes(null, this);
    }
}
