package app.event

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * When [isFollowing] is set, collects the distinct snapshot values read from
 * [repository] into a collector built from [onlyEligible] and [sink].
 */
suspend fun collectFlowJob(
	isFollowing: Boolean,
	repository: d0.b0_2,
	onlyEligible: Boolean,
	sink: PageLoadCollector,
) {
	// When not following, nothing is collected and the call returns at once.
	if (!isFollowing) return
	val filtered = snapshotFlow(SnapshotValueReader(repository, 0))
		.distinctUntilChanged()
	// Suspends until the caller's coroutine is cancelled.
	filtered.collect(SnapshotChangeCollector(onlyEligible, sink))
}
