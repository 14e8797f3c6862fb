package app.person.ui

import kotlinx.coroutines.CoroutineScope

/** Searches with a limit of 20; an empty id list is passed on as null */
fun SearchViewModel.categorizedSearchJob(
    ids: List<String>,
    query: String,
    filter: String?,
): suspend CoroutineScope.() -> Any? = {
    searchRepository.search(if (ids.isEmpty()) null else ids, 20, query, filter, true)
}

/**
 * Wraps fetchResults with its last flag set to true; yields no value.
 */
fun SearchViewModel.fetchResultsJob(
    ids: List<String>,
    query: String,
    filter: String?,
): suspend CoroutineScope.() -> Unit = {
    fetchResults(ids, query, filter, true)
}
