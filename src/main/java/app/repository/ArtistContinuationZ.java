/*
 * Resumes EventApiService.fetchFilteredEvents: invokeSuspend stores the incoming result, sets the
 * top bit of label and calls that method again with this object.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArtistContinuationZ extends ContinuationImpl {
    public Object result;
    public int label;
    public final EventApiService eventApiService;

    public ArtistContinuationZ(EventApiService eventApiService, ContinuationImpl continuation) {
        super(continuation);
        this.eventApiService = eventApiService;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR keeps the existing state bits and adds only the resumption flag.
        this.label |= Integer.MIN_VALUE;
        return this.eventApiService.fetchFilteredEvents(null, 0, null, null, null, this);
    }
}
