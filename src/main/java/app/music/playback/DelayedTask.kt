/*
 * Runs one deferred job chosen by kind. Kind 0 polls the manager every 250 ms while its pending
 * recovery still carries position as its token, kind 1 waits position milliseconds and then
 * resumes payload's c with a failure, and any other kind passes position to a call on payload.
 */
package app.music.playback

import kotlinx.coroutines.delay

class DelayedTask(private val kind: Int, private val position: Long, private val payload: Any?) {

    suspend fun run() {
        when (kind) {
            0 -> {
                val mgr = payload as MusicPlayerManager
                // Keep polling while the same recovery is still pending.
                while (true) {
                    val currentRec = mgr.pendingRecovery ?: break
                    if (currentRec.token == position) {
                        delay(250)
                        mgr.pollPlaybackState()
                    } else {
                        break
                    }
                }
            }
            1 -> {
                val timeoutMs = position
                // The two delays add up to timeoutMs, e.g. 5000 is waited as 4999 then 1.
                delay(timeoutMs - 1)
                delay(1)
                val innerCont = payload as d2.b0_2
                innerCont.c?.resumeWith(Result.failure(d2.j_2(timeoutMs)))
            }
            else -> {
                val animatable = payload as w.c_2
                animatable.c(q1.c_2(position), o0.w_2.d)
            }
        }
    }
}
