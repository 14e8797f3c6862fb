package app.home

import kotlinx.coroutines.CoroutineScope

/** Fetches the home feed (case 0, null on failure) or upcoming events (empty list on failure). */
class LoadFeedTask(
    private val scope: CoroutineScope,
    private val viewModel: DiscoverViewModel,
    private val caseIndex: Int
) {
    /**
     * Every index other than 0 fetches upcoming events.
     */
    suspend fun run(): Any? {
        return when (caseIndex) {
            0 -> try {
                viewModel.feedRepository.feedApi.fetchFeed(null)
            } catch (e: Throwable) {
                null
            }
            else -> try {
                // Limited to 10 events. Any failure gives an empty list instead of an exception.
                viewModel.feedRepository.feedApi.fetchUpcomingEvents(10)
            } catch (e: Throwable) {
                emptyList<Any?>()
            }
        }
    }
}
