/*
 * Runs suspending work for a RootViewModel, chosen by variant.
 */
package app.navigation

import kotlinx.coroutines.CoroutineScope

class RefreshContinuation(
    private val viewModel: RootViewModel,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Variant 0 fetches feature flags with 3000L; any other variant collects events instead.
        when (variant) {
            0 -> {
                viewModel.featureFlagsRepository.fetchFeatureFlags(3000L)
            }
            else -> {
                // The shared flow never completes, so this keeps collecting until cancelled
                viewModel.eventHub.events.collect(RootEventCollector(viewModel, 1))
            }
        }
    }
}
