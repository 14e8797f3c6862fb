package app.events3

import androidx.lifecycle.ViewModel
import app.error.ErrorChannel
import app.repository.EventApiService

/**
 * The hidden-events view model that the graph's view-model factory builds (ProviderFactory2 case 42). Only its
 * constructor is called anywhere: the first commit holds neither the endpoint that lists or unhides hidden events
 * nor its item type (AdminReportItem), so its list and unhide are not written (README, "What is left out").
 */
class EventViewModel(
    private val eventApi: EventApiService,
    private val errorBus: ErrorChannel
) : ViewModel()
