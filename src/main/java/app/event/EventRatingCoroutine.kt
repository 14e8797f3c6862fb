package app.event

import analytics.AnalyticsEvent
import com.ixrolin.xiang.data.dto.EventRatingRequest

/** Submits the rating, visibility and note, then refreshes attendance and reloads the event. */
internal suspend fun EventDetailViewModel.submitRating(rating: Int?, isPublic: Boolean, note: String?) {
    val result = runCatching {
        eventsRepository.api.postEventRating(
            eventDetailRoute.id, EventRatingRequest(star_rating = rating, comment = note, is_public = isPublic),
        )
    }
    // A failed post shows a retry message and returns before analytics, the attendance refresh and
    // the reload run.
    if (result.isFailure) {
        result.exceptionOrNull()?.let {
            errorBus.show("Couldn't save your rating — try again")
        }
        return
    }
    analytics.trackEvent(
        "rate_event", AnalyticsEvent.Interaction,
        mapOf("event_id" to eventDetailRoute.id, "stars" to (rating ?: 0), "is_public" to isPublic),
    )
    ratingBadgeStore.refreshAttendance()

    // Badge check only runs when a non-blank note was saved, at most once per minute.
    val now = System.currentTimeMillis()
    // lastUpdatedMillis advances only when the check actually runs, so ratings without a note
    // don't restart the minute; a failed badge check is ignored.
    if (!note.isNullOrBlank() && (now - lastTimestamp) >= 60_000L) {
        lastTimestamp = now
        runCatching { userRepository.api.checkBadges() }.onSuccess { r ->
            val types = r.newlyAwarded.map { it.badgeType }
            if (types.isNotEmpty()) newBadgeAlertStore.drainQueueData(types)
        }
    }

    errorBus.show("Thanks for your rating")
    loadEvent()
}
