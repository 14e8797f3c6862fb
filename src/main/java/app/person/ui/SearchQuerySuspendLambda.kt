package app.person.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine bodies launched for a query: mode 0 hands the trimmed, non-empty query to the
 * search history store, any other mode runs the search.
 */
class SearchQuerySuspendLambda(
    val viewModel: SearchViewModel,
    val query: String,
    val mode: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                val trimmed = query.trim()
                // A query that is empty or all whitespace is not stored. A stored query is always
                // trimmed.
                if (trimmed.length != 0) {
                    viewModel.searchHistoryStore.append(trimmed)
                }
            }
            else -> viewModel.performSearch(query)
        }
    }
}
