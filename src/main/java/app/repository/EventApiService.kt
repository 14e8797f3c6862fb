package app.repository

import app.api.EventsApi

class EventApiService(val api: EventsApi) {

    suspend fun fetchCities() = api.getCities().cities
    suspend fun fetchEvents() = api.getEvents().events
    /**
     * Only the date filters the count; the other four arguments are always null.
     */
    suspend fun fetchEventCount(date: String): Int = api.getEventCount(date, null, null, null, null).count
    suspend fun fetchFilteredEvents(
        categories: List<String>, limit: Int, locale: String,
        city: String, isOnline: Boolean?,
    ) = api.getFilteredEvents(
        categories,
        limit,
        locale,
        city,
        isOnline,
    ).events

    companion object {
        /**
         * Lives in the companion, so it takes the service explicitly and still reaches its private
         * api. Page size is fixed at 20; offset and after pass through unchanged.
         */
        suspend fun searchEventsPage(
            service: EventApiService,
            query: String?, city: String?, categories: List<String>,
            subcategories: ArrayList<String>, freeOnly: Boolean?, locale: String?,
            offset: Int, after: String?, isOnline: Boolean?, date: String? = null, order: String? = null,
        ) = service.api.searchEvents(
            query, city, date,
            categories, subcategories,
            freeOnly, locale, 20, offset,
            after, isOnline, order,
        )
    }
    /** The search screen's upcoming events from [date]; no cities means all. */
    suspend fun getUpcomingEvents(cities: List<String>, date: String) =
        api.searchEvents(null, cities.takeIf { it.isNotEmpty() }?.joinToString(","), null, emptyList(), emptyList(), null, null, 20, 0, date, null).events
    suspend fun fetchAttendance(limit: Int) = api.getAttendances(limit, 0).attendances
    /** The signed-in user's first [limit] attendances. */
    suspend fun getAttendances(limit: Int) = api.getAttendances(limit, 0).attendances

    /** Hidden events (the calendar's hide, the hidden-events screen's list and unhide). */
    suspend fun hideEvent(eventId: String) = api.hideEvent(eventId)
    suspend fun unhideEvent(eventId: String) = api.unhideEvent(eventId)
    suspend fun fetchHiddenEvents() = api.getHiddenEvents().events

    suspend fun fetchPodcastEpisodes(spotifyShowId: String?) =
        api.getPodcastEpisodes(spotifyShowId).episodes
}
