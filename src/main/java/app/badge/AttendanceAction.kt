package app.badge

import analytics.AnalyticsEvent
import app.badges.PinnedMedalRepository
import app.dates.parseDateToMillis
import app.error.ErrorIcon
import app.event.CalendarAdditionRequest
import app.event.EventDetailViewModel
import app.event.EventDetailState
import app.liveevent.LiveEventScheduler
import app.util.localizedText
import app.util.pickByLanguage
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.EventAttendanceRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body with two uses: marking the user as attending an event (saving it to the
 * purchased list, offering a calendar entry and scheduling live-event sync), or pinning the
 * eligible medals of a wall partition when it is public.
 */
internal class AttendanceAction private constructor(
    private val caseId: Int,
    private val scope: PinnedMedalRepository?,
    private val receiver: Any,
    private val isPublic: Boolean,
) {
    /**
     * Event-detail use: caseId 1 with no repository, so invoke treats the receiver as an
     * EventDetailViewModel.
     */
    constructor(viewModel: EventDetailViewModel, isPublic: Boolean) :
        this(1, null, viewModel, isPublic)

    /**
     * Medal-wall use: caseId 0. This is the only constructor that supplies a repository, so the
     * non-null assertion in invoke holds.
     */
    constructor(isPublic: Boolean, repository: PinnedMedalRepository, partition: WallPartition) :
        this(0, repository, partition, isPublic)

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // The wall path makes no network call. A wall that is not public pins nothing.
        if (caseId == 0) {
            if (isPublic) {
                scope!!.addPinned((receiver as WallPartition).eligibleIds as Set<String>)
            }
            return
        }
        val viewModel = receiver as EventDetailViewModel
        val errorBus = viewModel.errorBus
        val route = viewModel.eventDetailRoute
        // Any failure of the attendance call other than cancellation becomes a failed result, so
        // the user gets the retry message instead of the coroutine failing.
        val result = runCatching {
            viewModel.eventsRepository.api.updateAttendance(
                route.id,
                EventAttendanceRequest("attending", isPublic)
            )
        }.onFailure { if (it is CancellationException) throw it }
        // Local state, analytics, the calendar offer and the confirmation run only after the
        // server accepted the update.
        if (result.isSuccess) {
            val dto = EventDetailViewModel.buildAttendanceDto(viewModel, "attending")
            val context = viewModel.context
            EventDetailViewModel.applyAttendance(viewModel, dto)
            val analytics = viewModel.analytics
            val map = mapOf(
                "event_id" to route.id,
                "is_public" to isPublic
            )
            analytics.trackEvent(
                "mark_attending",
                AnalyticsEvent.Interaction,
                map
            )
            // A calendar entry is offered only when a loaded event has a start date that parses.
            // The confirmation and scheduling below run either way.
            val state = viewModel.uiStateFlow.value as? EventDetailState.Loaded
            if (state != null) {
                val event = state.dto
                val start = parseDateToMillis(event.eventDate)
                if (start != null) {
                    // Without an end date the calendar entry lasts two hours.
                    val end: Long = parseDateToMillis(event.endDate)
                        ?: (start + 2 * 3600_000L)
                    val locale = viewModel.localeFlow.value
                    val title = event.localizedText(locale)
                    val venue = event.venue
                    // With no venue the calendar entry has no location.
                    val location = if (venue != null) pickByLanguage(
                        venue.nameZh, venue.nameEn, locale, null
                    ) else null
                    viewModel.calendarChannel.tryEmit(
                        CalendarAdditionRequest(
                            title, start,
                            end, location
                        )
                    )
                }
            }
            val string = context.getString(R.string.event_detail_saved_in_purchased)
            errorBus.show(string, icon = ErrorIcon.CheckCircle)
            LiveEventScheduler.scheduleLiveEventSync(context)
            viewModel.pushPromptBus.prompt()
        }
        // Success and failure exclude each other, so exactly one message is shown.
        if (result.exceptionOrNull() != null) {
            errorBus.show("Couldn't save \u2014 try again")
        }
    }
}
