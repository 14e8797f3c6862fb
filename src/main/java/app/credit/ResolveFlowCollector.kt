/*
 * Forwards each emitted value to the owner. Kind 0 casts the value to PlaybackState and calls
 * onPlayerEvent. Other kinds cast it to MusicTrack and credit it while holding owner.mutex, so
 * track credits run one at a time.
 */
package app.credit

import app.music.playback.MusicTrack
import app.music.playback.PlaybackState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

internal class ResolveFlowCollector(
    private val owner: ListeningCreditManager,
    private val kind: Int,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (kind) {
            0 -> owner.onPlayerEvent(value as PlaybackState)
            else -> {
                val track = value as MusicTrack
                owner.mutex.withLock {
                    owner.creditTrack(track)
                }
            }
        }
    }
}
