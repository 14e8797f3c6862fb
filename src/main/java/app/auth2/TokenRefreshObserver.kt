/*
 * Refreshes the token when the observed lifecycle starts again after a gap. Each onStart after the
 * first is compared with the previous start, and after at least five minutes it launches a refresh
 * with no failed token and ignores the result.
 */
package app.auth2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class TokenRefreshObserver(
    private val tokenRepository: TokenManager,
) : DefaultLifecycleObserver {
    /**
     * SupervisorJob keeps one failed refresh from cancelling later launches.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun onStart(owner: LifecycleOwner) {
        val now = System.currentTimeMillis()
        val last = lastStartMillis
        // The first start only records the time
        if (last == 0L) {
            lastStartMillis = now
            return
        } else {
            lastStartMillis = now
        }
        // The gap is counted from the previous start, not from the last refresh, so starts at 0, 4
        // and 8 minutes trigger no refresh.
        val elapsed = now - last
        // Refresh only when at least five minutes passed since the previous start
        if (elapsed < 300_000L) return

        scope.launch { tokenRepository.refreshAccessToken() }
    }

    @Volatile
    private var lastStartMillis: Long = 0L

    private companion object
}
