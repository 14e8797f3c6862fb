/*
 * Collects one of the owner's player flows, chosen by kind, into a matching ResolveFlowCollector;
 * run suspends for as long as that collection lasts.
 */
package app.credit

internal class ResolveCacheWriteState(
    private val kind: Int,
    private val owner: ListeningCreditManager,
) {
    suspend fun run() {
        when (kind) {
            0 -> owner.player.playbackState.collect(ResolveFlowCollector(owner, 0))
            else -> owner.player.playbackEvents.collect(ResolveFlowCollector(owner, 1))
        }
    }
}
