package app.events3

import androidx.lifecycle.ViewModel
import app.error.ErrorChannel
import app.repository.EventApiService

/**
 * The hidden-events view model that the graph's view-model factory builds (ProviderFactory2 case 42). Only its
 * constructor is called anywhere. The first commit names what its screen calls (app.events.ComposeScreenLambda
 * index 16: `refresh` and the states HiddenEventsLoading/Error/Loaded; LazyItemContent: `hiddenEventIds` and an unhide
 * click, `ResultHandler(4, ...)`, whose body no group holds) and that the calendar hides an event
 * (ComposeUiUtils: `hideEvent(eventId)` after a confirm dialog; DispatchAction kind 1: `removeEvent`, which only drops
 * it from the list on screen), but no file says where hidden ids are kept: no endpoint string on the missing EventsApi,
 * no preference or DataStore key, no local list, no DTO field. So its list and unhide are not written (README).
 */
class EventViewModel(
    private val eventApi: EventApiService,
    private val errorBus: ErrorChannel
) : ViewModel()
