package app.person.ui

import app.music.playback.BranchingSuspendLambda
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
                val historyStore = viewModel.searchHistoryStore
                val trimmed = query.trim()
                // A query that is empty or all whitespace is not stored. A stored query is always
                // trimmed.
                if (trimmed.length != 0) {
                    e8.a_2.t(historyStore.dataStore, BranchingSuspendLambda(historyStore, trimmed, null, 13))
                }
            }
            else -> viewModel.runSearch(query)
        }
    }
}
