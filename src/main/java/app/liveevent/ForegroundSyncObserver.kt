package app.liveevent

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Lifecycle observer that refreshes the live-event notifications whenever
 * the application comes to the foreground.
 */
class ForegroundSyncObserver(
    private val notifier: LiveEventNotifier,
) : DefaultLifecycleObserver {
    /**
     * SupervisorJob keeps the scope usable after a failed child, and the handler swallows the
     * exception so the process does not crash.
     */
    private val scope = CoroutineScope(
        SupervisorJob() +
            Dispatchers.IO +
            CoroutineExceptionHandler { _, _ ->
                // A failed refresh must not crash the process.
            },
    )

    override fun onStart(owner: LifecycleOwner) {
        // Each foreground start launches its own refresh, and earlier refreshes are not cancelled.
        scope.launch { notifier.refreshNotifications() }
    }
}
