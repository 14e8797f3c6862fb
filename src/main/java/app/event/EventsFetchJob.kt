/*
 * Fetches a group's events through the view model's api as a suspending job. Kind 0 makes one
 * fetchEvents call and returns its events. Other kinds start a kind-0 job and a second request
 * concurrently in the given scope, await both, and return a Pair of the list and the set.
 */
package app.event

import app.account.Account
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Kind 0 loads the event list; any other kind loads it alongside a second request and pairs both results.
class EventsFetchJob(
    val viewModel: EventListViewModel,
    val groupId: String,
    val query: String,
    val filters: EventFilters,
    val listState: EventListState,
    val account: Account,
    val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                val timeframe = listState.timeframe
                runCatching {
                    val api = viewModel.api
                    val tags = filters.tags
                    val selectedIds = listState.selectedIds()
                    val featured = filters.featured
                    val accountId = account.id
                    // Maps the timeframe ordinal to a sort order: 0 gives "asc" and 1 gives
                    // "desc". Any other ordinal throws, and getOrThrow then rethrows that
                    // exception.
                    val order = when (timeframe.ordinal) {
                        0 -> "asc"
                        1 -> "desc"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // True only for the Future timeframe with futureOnly set; in every other case
                    // null is sent rather than false.
                    val futureOnly = if (timeframe == EventTimeframe.Future && listState.futureOnly) true else null
                    // Only the events field of the response is returned.
                    api.fetchEvents(groupId, query, tags, selectedIds, featured, accountId, 0, order, futureOnly).events
                }.getOrThrow()
            }
            else -> {
                // Both requests start before either is awaited, so they run concurrently; an
                // exception from either await propagates out of this job.
                val events = scope.async(block = EventsFetchJob(viewModel, groupId, query, filters, listState, account, 0))
                val ids = scope.async(block = androidx.lifecycle.e0_2(viewModel, groupId, query, null, 7))
                val list = events.await() as List<*>
                val set = ids.await() as Set<*>
                Pair(list, set)
            }
        }
    }
}
