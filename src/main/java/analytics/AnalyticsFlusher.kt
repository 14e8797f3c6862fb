package analytics

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Drives the analytics queue for the application: moves tracked events into the queue, flushes
 * every [AUTO_FLUSH_INTERVAL_MS] while the process lives, and flushes when the app goes to the
 * background (process ON_STOP). Events left after a failed upload stay queued for the next flush.
 */
@Singleton
class AnalyticsFlusher @Inject constructor(
    private val analytics: AnalyticsManager,
) : DefaultLifecycleObserver {

    val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e ->
            Log.e("AnalyticsFlusher", "analytics flush failed", e)
        },
    )

    override fun onStop(owner: LifecycleOwner) {
        scope.launch { analytics.flush() }
    }

    suspend fun runAutoFlush() {
        while (true) {
            delay(AUTO_FLUSH_INTERVAL_MS)
            analytics.flush()
        }
    }

    suspend fun collectPendingEvents() {
        analytics.collectPendingEvents()
    }

    companion object {
        const val AUTO_FLUSH_INTERVAL_MS = 60_000L
    }
}
