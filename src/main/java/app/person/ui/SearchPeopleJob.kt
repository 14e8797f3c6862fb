package app.person.ui

import app.ui2.ErrorLogger as ErrorReporter
import kotlinx.coroutines.CoroutineScope

/** Up to 20 results for the query; a failure is reported and yields an empty list */
fun SearchViewModel.eventsSearchJob(query: String): suspend CoroutineScope.() -> List<*> = {
    runCatching { eventsRepository.searchEvents(20, query) }
        .getOrElse { e ->
            ErrorReporter.report(e)
            // After reporting, an empty list stands in, so a failed search looks the same as no
            // matches.
            emptyList<Any?>()
        }
}

/** Up to 3 people for the query; a failure yields an empty list */
fun SearchViewModel.peopleSearchJob(query: String): suspend CoroutineScope.() -> List<*> = {
    runCatching { peopleRepository.api.searchPeople(query, 3).results }
        .getOrDefault(emptyList<Any?>())
}
