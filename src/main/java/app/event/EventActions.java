/*
 * Two-mode action whose mode is fixed by the constructor that ran, with the other fields reused as
 * differently typed slots and cast back in invoke. Mode 0 builds an updated EventsRequest from the
 * current request, a date and five state holders, applies it and then closes. Mode 1 handles a
 * share: guarded by a boolean state, it records a share_event analytics event and passes a new
 * SuspendTask to pg.b0_2.v with the scope.
 */
package app.event;

import analytics.AnalyticsEvent;
import analytics.AnalyticsManager;
import android.content.Context;
import app.curated.SuspendTask;
import app.error.ErrorChannel;
import com.ixrolin.xiang.data.dto.EventDto;
import dg.a_2;
import java.time.LocalDate;
import java.util.Map;
import java.util.Set;
import y0.v0_2;

public final class EventActions implements a_2 {
    public final Object shareParams;
    public final v0_2 toggle;
    public final Object subject;
    public final Object validFilter;
    public final Object placesJson;
    /**
     * Set to 0 by the filter constructor and 1 by the share constructor; invoke treats any value
     * other than 0 as the share case.
     */
    public final int mode;
    public final Object extraData;
    public final Object viewModel;
    public final Object contextObj;
    public final Object date;

    /**
     * In filter mode the five v0_2 holders supply, in order, the sort, the location id set, the
     * free flag, the promoter id set and the indoor flag.
     */
    public EventActions(dg.c_2 function1, EventsRequest eventsRequest, LocalDate localDate, a_2 action, v0_2 mutableState, v0_2 mutableState2, v0_2 mutableState3, v0_2 mutableState4, v0_2 mutableState5) {
        this.mode = 0;
        this.shareParams = function1;
        this.subject = eventsRequest;
        this.date = localDate;
        this.contextObj = action;
        this.toggle = mutableState;
        this.viewModel = mutableState2;
        this.extraData = mutableState3;
        this.validFilter = mutableState4;
        this.placesJson = mutableState5;
    }

    /**
     * In share mode the scope is kept in date, the context in contextObj, and the two strings in
     * extraData and placesJson.
     */
    public EventActions(AnalyticsManager analyticsManager, EventDto eventDto, ug.c_2 coroutineScope, v0_2 mutableState, Context context, EventDetailViewModel eventDetailViewModel, String string, ErrorChannel errorChannel, String string2) {
        this.mode = 1;
        this.shareParams = analyticsManager;
        this.subject = eventDto;
        this.date = coroutineScope;
        this.toggle = mutableState;
        this.contextObj = context;
        this.viewModel = eventDetailViewModel;
        this.extraData = string;
        this.validFilter = errorChannel;
        this.placesJson = string2;
    }

    @Override
    public Object invoke() {
        switch (this.mode) {
            case 0: {
                dg.c_2 onApply = (dg.c_2) this.shareParams;
                EventsRequest currentRequest = (EventsRequest) this.subject;
                LocalDate date = (LocalDate) this.date;
                a_2 onClose = (a_2) this.contextObj;
                v0_2 locationJson = (v0_2) this.viewModel;
                v0_2 activityTypeFilter = (v0_2) this.extraData;
                v0_2 promotersJson = (v0_2) this.validFilter;
                v0_2 indoorFilter = (v0_2) this.placesJson;
                StartDateValidator startDateValidator = CalendarFilterComposablesKt.startDateValidator;
                SortOption newSort = (SortOption) this.toggle.getValue();
                Set newLocationIds = (Set) locationJson.getValue();
                boolean newIsFree = (Boolean) activityTypeFilter.getValue();
                // An empty promoter selection is replaced by Updater.defaultPromoterIds, so an
                // empty choice is sent as that default set.
                Set newPromoterIds = ((Set) promotersJson.getValue()).isEmpty() ? Updater.defaultPromoterIds : (Set) promotersJson.getValue();
                Boolean newIsIndoor = (Boolean) indoorFilter.getValue();
                // Copies the current request with the new sort, date, locations, free flag,
                // promoters and indoor flag, passing null and false for two other parameters along
                // with 132.
                EventsRequest newRequest = EventsRequest.copy$default(currentRequest, newSort, date, null, newLocationIds, newIsFree, newPromoterIds, newIsIndoor, false, 132);
                // The new request is applied before onClose runs, so if onClose throws, the
                // request has already been applied.
                onApply.invoke(newRequest);
                onClose.invoke();
                return qf.x_2.a;
            }
            default: {
                AnalyticsManager analyticsManager = (AnalyticsManager) this.shareParams;
                EventDto event = (EventDto) this.subject;
                ug.c_2 scope = (ug.c_2) this.date;
                Context context = (Context) this.contextObj;
                EventDetailViewModel viewModel = (EventDetailViewModel) this.viewModel;
                String genresJson = (String) this.extraData;
                ErrorChannel errorChannel = (ErrorChannel) this.validFilter;
                String artistsJson = (String) this.placesJson;
                v0_2 toggle = this.toggle;
                // The flag is set to true before tracking and launching, so further invokes while
                // it stays true do nothing; the same holder is passed into SuspendTask.
                boolean z = ((Boolean) toggle.getValue()).booleanValue();
                if (!z) {
                    toggle.setValue(Boolean.TRUE);
                    // The parameters are the event's eventId under event_id and the fixed method
                    // value image.
                    Map eventParams = rf.a0_2.E(new qf.h_2[]{
                            new qf.h_2("event_id", event.eventId),
                            new qf.h_2("method", "image")
                    });
                    analyticsManager.trackEvent("share_event", AnalyticsEvent.Interaction, eventParams);
                    pg.b0_2.v(
                            scope,
                            null,
                            null,
                            new SuspendTask(
                                    context, viewModel, event, genresJson, errorChannel, artistsJson, toggle, null
                            ),
                            3
                    );
                }
                return qf.x_2.a;
            }
        }
    }
}
