package app.badges

import io.sentry.Sentry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.repository.EventApiService

/**
 * Determines whether the user has any attendance recorded on the backend.
 */
class AttendanceBadgeChecker(
    private val events: EventApiService
) {
    /**
     * Stays false until the first successful refresh.
     */
    private val hasAttendance = MutableStateFlow(false)
    val hasAttendanceFlow: StateFlow<Boolean> = hasAttendance.asStateFlow()

    private val mutex = Mutex()

    suspend fun refreshAttendance() {
        // Runs overlapping refreshes one at a time, in turn.
        mutex.withLock {
            // Fetch attendance counts; a failure is reported and leaves the current value unchanged.
            val summary = runCatching { events.api.getAttendanceCounts() }
                .onFailure { Sentry.captureException(it) }
                .getOrNull() ?: return@withLock

            // A total of zero or below counts as no attendance.
            hasAttendance.value = summary.visited_count + summary.interested_count + summary.purchased_count + summary.past_interested_count > 0
        }
    }
}
