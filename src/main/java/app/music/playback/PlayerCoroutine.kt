/*
 * A suspend block run in a coroutine scope. When caseIndex is 0 or 3 it syncs the player's state;
 * for any other value it flushes the player's pending writer.
 */
package app.music.playback

import kotlinx.coroutines.CoroutineScope

class PlayerCoroutine(
    private val player: MusicPlayer,
    private val caseIndex: Int
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0, 3 -> player.stateSync.sync()
            else -> player.pendingWriter.flush()
        }
    }
}
