/*
 * Runs one load for this gate while holding a permit from a shared semaphore, so every caller
 * sharing that semaphore waits once its permits are all taken. The load's result is cast to
 * ConstraintsListener.
 */
package app.sync2

import app.config.SourceOptions
import app.liveevent.DispatchLambda
import app.music.playback.SuspendTask
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext

class PermitGate(
    val store: Store,
    val options: SourceOptions,
    val gate: Semaphore,
    val fallback: TopBarAction
) {
    suspend fun loadWithPermit(): ConstraintsListener {
        // Suspends here until a permit is free.
        gate.acquire()
        return try {
            withContext(
                EmptyCoroutineContext, SuspendTask(
                    DispatchLambda(
                        this,
                        17
                    ), null, 16
                )
            ) as ConstraintsListener
        } finally {
            // This sits in finally, so a failed or cancelled load still gives its permit back.
            gate.release()
        }
    }
}
