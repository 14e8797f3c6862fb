/*
 * Receives (visibleIndex, totalCount) pairs from a flow and triggers loading of the next page near
 * the end of the list. A load starts only if the view model's uiState holds an EventsReadyState
 * with isLoadingMore false and hasMore true. The collector writes a copied state, then launches an
 * EventsPageLoader and stores its job in loadMoreJob.
 */
package app.event;

// Starts loading the next page once the visible item is within three items of the end of the list.
public final class PageLoadCollector implements sg.j_2 {
    public final boolean paused;
    public final ViewModelHost viewState;

    public PageLoadCollector(boolean paused, ViewModelHost viewState) {
        this.paused = paused;
        this.viewState = viewState;
    }

    @Override
    public Object emit(Object value, uf.d_2 continuation) {
        // value is a pair of (visibleIndex, totalCount)
        qf.h_2 visiblePair = (qf.h_2) value;
        int visibleIndex = ((Number) visiblePair.a).intValue();
        int totalCount = ((Number) visiblePair.b).intValue();

        // Worked example: with totalCount 20, a load is considered once visibleIndex reaches 17. A
        // totalCount of 0 never triggers, and paused blocks every trigger.
        if (totalCount > 0 && visibleIndex >= totalCount - 3 && !paused) {
            ViewModelHost host = viewState;
            sg.b1_2 stateFlow = host.uiState;
            Object current = stateFlow.getValue();
            EventsReadyState ready = null;
            if (current instanceof EventsReadyState) {
                ready = (EventsReadyState) current;
            }
            if (ready != null && !ready.isLoadingMore && ready.hasMore) {
                // The generation and request are read before the launch, so the loader works with
                // the values current at this moment.
                long capturedGeneration = host.generation;
                EventsRequest capturedRequest = (EventsRequest) host.request.getValue();
                // The state is written before the job is launched, and every path returns the same
                // unit whether or not a load started.
                stateFlow.l(null, EventsReadyState.copy(ready, null, null, false, true, false, 47));
                host.loadMoreJob = pg.b0_2.v(androidx.lifecycle.o0_2.i(host), null, null,
                        new EventsPageLoader(host, capturedRequest, capturedGeneration, null), 3);
                return qf.x_2.a;
            }
        }

        return qf.x_2.a;
    }
}
