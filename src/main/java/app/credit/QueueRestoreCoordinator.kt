package app.credit

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.music.playback.MusicPlayerManager
import app.music.playback.QueueSnapshotStore
import app.music.playback.UserTokenVault
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import snapshot.toMusicTrack

/**
 * Restores the music queue and reconciles credit on cold launch.
 *
 * On each launch:
 * - Reconcile credit for the nowPlaying item using the restored elapsed time.
 */
class QueueRestoreCoordinator(
    private val snapshotStore: QueueSnapshotStore,
    private val credit: ListeningCreditManager,
    private val vault: UserTokenVault,
    private val player: MusicPlayerManager,
) : DefaultLifecycleObserver {

    // The handler keeps uncaught failures of restore work from reaching the thread's handler.
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, _ -> }
    )
    /**
     * onStart fires on every return to the foreground, so this flag limits restore to the first
     * start of this instance.
     */
    private var started = false

    companion object {
        private const val TAG = "QueueRestoreCoordinator"
    }

    override fun onStart(owner: LifecycleOwner) {
        if (started) return
        started = true
        scope.launch { restoreQueue() }
    }

    private suspend fun restoreQueue() {
        // A failed read counts as no snapshot: nothing is restored and no credit is reconciled.
        val snapshot = runCatching { snapshotStore.read() }.getOrNull() ?: return

        // Without a nowPlaying item there is nothing to rehydrate or credit, so the whole restore
        // stops here.
        val nowPlaying = snapshot.nowPlaying ?: return
        val restored = nowPlaying.track.toMusicTrack()

        // Only reconcile credit when a user token is available
        val token = runCatching { vault.fetchToken() }.getOrNull()

        // Rehydrate the player queue so UI can render what was last playing.
        runCatching { player.rehydrate(snapshot) }.onFailure { e ->
            SentryLogcatAdapter.w(TAG, "queue rehydrate failed", e)
        }

        // Reconcile credit for the restored track using the saved elapsed time
        if (token != null) runCatching {
            // This runs even when rehydrate failed, because each step catches and logs its own
            // failure.
            credit.creditElapsed(restored, snapshot.nowPlayingElapsedMs)
        }.onFailure { e ->
            SentryLogcatAdapter.w(TAG, "cold-launch reconciliation failed", e)
        }
    }
}
