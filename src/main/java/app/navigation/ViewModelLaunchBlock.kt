package app.navigation

import kotlinx.coroutines.CoroutineScope

/** The coroutine MainViewModel launches in its scope: [index] picks the refresh (see SuspendActionLambda). */
class ViewModelLaunchBlock(
    private val viewModel: MainViewModel,
    private val completion: Any?,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SuspendActionLambda(viewModel, index)()
    }
}
