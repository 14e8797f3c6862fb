/*
 * Runs as a suspending coroutine body that subscribes to the view model's store update flow.
 * Because collect suspends until the flow completes or the coroutine is cancelled, this job lasts
 * as long as that subscription.
 */
package app.event

import app.liveevent.MappingCollector
import app.liveevent.TransformingFlow
import app.navigation.ActionCollector
import app.navigation.RootCollector
import kotlinx.coroutines.CoroutineScope

// Collects the view model's update flow; [kind] picks the collector attached to it.
class CacheRefreshJob(
    val viewModel: EventListViewModel,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // Created anew on each invocation, so nothing carries over between runs of this
                // job.
                val latest = kotlin.jvm.internal.w_2()
                val flow = viewModel.store.updates
                val collector = ActionCollector(5, latest, viewModel)
                flow.collect(MappingCollector(collector, 9))
            }
            else -> {
                val flow = viewModel.store.updates
                // Unlike kind 0, this path transforms the flow before collecting, and the final
                // collector wraps a RootCollector bound to the same view model.
                val mapped = sg.q0.i(TransformingFlow(flow, 8))
                val collector = RootCollector(viewModel, 6)
                val seen = kotlin.jvm.internal.u_2()
                mapped.collect(ActionCollector(seen, false, collector, 15))
            }
        }
    }
}
