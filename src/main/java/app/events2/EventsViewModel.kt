package app.events2

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badges.AttendanceBadgeChecker
import app.repository.EventApiService
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.cn.R
import events.AttendanceFilter
import events.EventDateComparator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId

/** The "my events" list (Route.MyEventsList): the user's attendances of one status, upcoming or past. */
data class EventsState(
    val events: List<EventDto> = emptyList(),
    val totalCount: Int = 0,
    val pastInterestedCount: Int = 0,
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
    val notice: String? = null,
)

/**
 * ProviderFactory2 case 26. The route's `status` picks the [filter] and `showPast` whether
 * interested events are the past or the upcoming ones.
 */
class EventsViewModel(
    val repository: EventApiService,
    val attendanceBadgeChecker: AttendanceBadgeChecker,
    val context: Context,
    savedState: SavedStateHandle,
) : ViewModel() {
    val filter: AttendanceFilter = AttendanceFilter.fromStatus(savedState.get<String>("status"))
    val showPast: Boolean = savedState.get<Boolean>("showPast") ?: false
    val state = MutableStateFlow(EventsState())

    init {
        load()
    }

    fun load() {
        state.update { it.copy(isLoading = true, errorMessage = null) }
        viewModelScope.launch { loadAttendances() }
    }

    /**
     * The body of FeedEntryCoroutine kind 3 (that R8 group is left out: it also holds coil's internal
     * interceptors), kept line for line: the attendances matching [filter], merged into their events.
     */
    suspend fun loadAttendances() {
        val result = runCatching {
            // A failed count request is tolerated; the total then falls back to 0.
            val counts = runCatching { repository.api.getAttendanceCounts() }.getOrNull()
            val attendances = repository.getAttendances(200)
            val now = Instant.now()
            val matching = attendances.filter { attendance ->
                val date = attendance.startsAt
                // An attendance with no start date counts as not past.
                val isPast = date != null && isPast(date, now)
                val status = attendance.status
                when (filter) {
                    // && binds tighter than ||: "attended" matches at any time,
                    // "attending" only once the event is past.
                    AttendanceFilter.Attended -> status == "attended" || status == "attending" && isPast
                    AttendanceFilter.Interested ->
                        status == "interested" && (if (showPast) isPast else !isPast)
                    AttendanceFilter.Going -> status == "attending" && !isPast
                }
            }
            val events = ArrayList<EventDto>()
            for (attendance in matching) {
                // An event that fails to load or merge is skipped instead of failing the
                // whole list.
                val event = runCatching { repository.api.getEvent(attendance.eventId) }.getOrNull()
                val merged = event?.withAttendance(attendance)
                if (merged != null) {
                    events.add(merged)
                }
            }
            Triple(events.sortedWith(EventDateComparator()), counts?.total ?: 0, counts)
        }
        val error = result.exceptionOrNull()
        if (error == null) {
            val (events, total) = result.getOrThrow()
            state.update {
                it.copy(
                    events = events,
                    totalCount = total,
                    isLoading = false,
                    errorMessage = null,
                    notice = null,
                )
            }
        } else {
            // On error, events and totalCount keep their previous values; only the loading
            // flag and message change.
            state.update {
                it.copy(
                    isLoading = false,
                    errorMessage = error.message ?: context.getString(R.string.common_load_failed),
                    notice = null,
                )
            }
        }
    }

    /**
     * Not after [now] means past. The date is tried as an instant, an offset date-time, a local
     * date-time and finally a date (past from its local midnight); an unreadable date is not past.
     */
    fun isPast(date: String, now: Instant): Boolean {
        if (date.isBlank()) return false
        val zone = ZoneId.systemDefault()
        val instant = runCatching { Instant.parse(date) }.getOrNull()
            ?: runCatching { OffsetDateTime.parse(date).toInstant() }.getOrNull()
            ?: runCatching { LocalDateTime.parse(date).atZone(zone).toInstant() }.getOrNull()
            ?: runCatching { LocalDate.parse(date.substring(0, minOf(10, date.length))).atStartOfDay(zone).toInstant() }.getOrNull()
            ?: return false
        return !instant.isAfter(now)
    }
}
