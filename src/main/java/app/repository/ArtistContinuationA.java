/*
 * Continuation for PendingReportsFetcher.fetchPendingReports that stores the resume result and
 * state label, then calls that method again with itself.
 */
package app.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArtistContinuationA extends ContinuationImpl {
    public Object result;
    public int label;
    public final PendingReportsFetcher pendingReportsFetcher;

    public ArtistContinuationA(PendingReportsFetcher pendingReportsFetcher, ContinuationImpl continuation) {
        super(continuation);
        this.pendingReportsFetcher = pendingReportsFetcher;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit set just before this call marks it as a resumption while the low bits keep
        // the step reached.
        this.label |= Integer.MIN_VALUE;
        return this.pendingReportsFetcher.fetchPendingReports(this);
    }
}
