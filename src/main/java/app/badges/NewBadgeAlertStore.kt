package app.badges

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Persists which new badge alerts the user has dismissed (so they don't show again).
 * Also persists a pending queue so badge alerts survive app close/kill.
 */
class NewBadgeAlertStore(
    private val context: Context
) {
    companion object {
        private val dismissedTypesKey = stringSetPreferencesKey("xiang.newBadgeAlerts.dismissedTypes")
        /**
         * The queue is stored as one newline-joined string, so a type containing a newline would
         * be read back as several entries.
         */
        private val pendingQueueKey = stringPreferencesKey("xiang.newBadgeAlerts.pendingQueue")
        private const val LIST_DELIMITER = "\n"

        /**
         * Blank lines are dropped, so an empty stored string reads as an empty queue.
         */
        private fun parseLines(data: String): List<String> =
            data.split(LIST_DELIMITER).filter { it.isNotBlank() }
    }

    /** Guards DataStore read-modify-write + state update from interleaving. */
    private val mutex = Mutex()
    /** The pending alert queue. */
    private val pendingBadges = MutableStateFlow<List<String>>(emptyList())
    /** Read-only view of the pending queue. */
    val pendingBadgesStore: StateFlow<List<String>> = pendingBadges.asStateFlow()
    init {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.launch {
            // Mirrors every DataStore emission into pendingBadges, so the queue is restored from
            // disk after process death.
            context.newBadgeAlertDataStore.data.collect { preferences ->
                val raw = preferences[pendingQueueKey]
                pendingBadges.value = if (raw.isNullOrEmpty()) emptyList() else parseLines(raw)
            }
        }
    }

    /** Add alerts that are neither queued nor dismissed to the front of the pending queue. Survives process death. */
    suspend fun drainQueueData(potentialNewBadges: List<String>) {
        if (potentialNewBadges.isEmpty()) return
        // The read and the edit are separate steps; the lock stops two calls from reading the same
        // queue and losing one update.
        mutex.lock()
        try {
            val prefs = context.newBadgeAlertDataStore.data.first()
            val dismissed = prefs[dismissedTypesKey] ?: emptySet()
            val currentQueue = prefs[pendingQueueKey]?.let { parseLines(it) } ?: emptyList()
            val alreadyQueued = currentQueue.toSet() + dismissed
            // Duplicates inside the input list itself are not removed here.
            val newOnly = potentialNewBadges.filter { it.isNotBlank() && it !in alreadyQueued }
            if (newOnly.isEmpty()) return
            // New types go in front, in input order: queue [a] plus input [b, c] gives [b, c, a].
            val updated = newOnly + currentQueue
            context.newBadgeAlertDataStore.edit { prefs ->
                prefs[pendingQueueKey] = updated.joinToString(LIST_DELIMITER)
            }
            // Updated directly so callers see the change before the collector catches up.
            pendingBadges.value = updated
        } finally {
            mutex.unlock()
        }
    }

    /** Remove the first pending alert from the queue and record it as dismissed. */
    suspend fun addAlertToQueue() {
        mutex.lock()
        try {
            val snapshot = pendingBadges.value
            // An empty queue is a no-op; nothing is marked dismissed.
            if (snapshot.isEmpty()) return
            val dismissedSnapshot = snapshot.first()
            val remaining = snapshot.drop(1)
            // Both keys change in one edit, so the dismissal and the removal persist together.
            context.newBadgeAlertDataStore.edit { prefs ->
                prefs[dismissedTypesKey] = (prefs[dismissedTypesKey] ?: emptySet()) + dismissedSnapshot
                prefs[pendingQueueKey] = remaining.joinToString(LIST_DELIMITER)
            }
            pendingBadges.value = remaining
        } finally {
            mutex.unlock()
        }
    }

}
