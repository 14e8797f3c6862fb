package app.credit

internal class ResolveCacheWriteState(
    private val kind: Int,
    private val owner: ListeningCreditManager,
) {
    suspend fun run() {
        when (kind) {
            // collect suspends until the flow ends or the coroutine is cancelled, so run() doesn't
            // return while listening.
            0 -> owner.player.playbackStates.collect(ResolveFlowCollector(owner, 0))
            else -> owner.player.events.collect(ResolveFlowCollector(owner, 1))
        }
    }
}
