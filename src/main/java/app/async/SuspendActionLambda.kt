/*
 * Runs one HomeViewModel job picked by kind: 0 collects repository updates into
 * RootCollector(viewModel, 12), 1 refreshes with true, 2 reloads, and any other kind refreshes
 * with false.
 */
package app.async

import app.navigation.RootCollector
import kotlinx.coroutines.CoroutineScope

class SuspendActionLambda(
    @JvmField val viewModel: HomeViewModel,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // collecting a state flow never completes
                viewModel.repository.updates.collect(RootCollector(viewModel, 12))
            }

            1 -> {
                val token = viewModel.tokenVault.readToken()
                // A null, empty or whitespace-only token sets TokenMissing and returns without
                // refreshing.
                if (token.isNullOrBlank()) {
                    viewModel.tokenState.value = TokenMissing
                    return
                }
                viewModel.refresh(true)
            }

            2 -> {
                viewModel.reload()
            }

            else -> {
                viewModel.refresh(false)
            }
        }
    }
}
