/*
 * Runs one home-screen load step picked by the case index: restore cached content, collect
 * recent-album updates into a RootCollector, fetch curated programs or the daily count, or read
 * the snapshot and force a reload when it is missing or stale.
 */
package app.home

import app.navigation.RootCollector
import com.ixrolin.xiang.data.local.DiscoverSnapshot

/** Runs one of the home screen's load steps, chosen by [caseIndex]. */
class LoadPagesTask(
    private val viewModel: DiscoverViewModel,
    private val caseIndex: Int
) {
    suspend fun run(): Any? {
        return when (caseIndex) {
            0 -> {
                viewModel.restoreFromCache()
                Unit
            }
            1 -> {
                // Collecting suspends this step until the updates flow completes or the coroutine
                // is cancelled.
                viewModel.recentAlbumStore.updates.collect(
                    RootCollector(viewModel, 7)
                )
                Unit
            }
            // Cases 2 and 3 return their fetch result; every other case returns Unit.
            2 -> viewModel.fetchCurated()
            3 -> viewModel.fetchDailyCount()
            else -> {
                val data: DiscoverSnapshot? = sg.q0.l(
                    viewModel.snapshotCache.refresher
                )
                // Reload when there is no snapshot or it is no longer fresh
                if (data != null) {
                    if (!viewModel.snapshotCache.isFresh(data)) {
                        viewModel.reload(forceRefresh = true)
                    }
                } else {
                    viewModel.reload(forceRefresh = true)
                }
                Unit
            }
        }
    }
}
