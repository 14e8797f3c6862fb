/*
 * Persists the player queue as Moshi JSON in a Preferences DataStore. Callers set pendingSnapshot,
 * then flush takes it, clears it and writes it. read returns null on a missing key or on any read
 * or parse failure. A Mutex keeps the edits of flush and clear from overlapping, and clear also
 * drops the pending and cached snapshots and cancels writeJob.
 */
package app.music.playback

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.ixrolin.xiang.core.music.QueueSnapshot
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex

class QueueSnapshotStore(context: Context, moshi: Moshi) {
    private val dataStore: DataStore<Preferences> = context.queueSnapshotStore
    private val snapshotAdapter = moshi.adapter(QueueSnapshot::class.java)
    private val mutex = Mutex()
    var writeJob: Job? = null
    @Volatile
    private var cachedSnapshot: QueueSnapshot? = null
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The latest snapshot handed over by the player manager, written by the next [flush]. */
    @Volatile
    var pendingSnapshot: QueueSnapshot? = null
        @Synchronized set

    suspend fun read(): QueueSnapshot? = runCatching {
        // SNAPSHOT is the same key that flush writes under, so read sees the latest flushed JSON.
        dataStore.data.first()[QueueSnapshotKeys.SNAPSHOT]
    }.onFailure { Log.w("QueueSnapshotStore", "queue snapshot read failed", it) }
        .getOrNull()?.let { raw ->
            runCatching { snapshotAdapter.fromJson(raw) }
                .onFailure { Log.w("QueueSnapshotStore", "queue snapshot parse failed", it) }
                .getOrNull()
        }

    suspend fun clear() {
        cachedSnapshot = null
        pendingSnapshot = null
        // writeJob is cancelled before waiting on the mutex.
        writeJob?.cancel()
        mutex.lock()
        // The finally unlocks even when the edit throws, so a failed clear does not block later
        // flushes.
        try {
            dataStore.edit { it.clear() }
        } catch (t: Throwable) {
            Log.w("QueueSnapshotStore", "queue snapshot clear failed", t)
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Writes the pending snapshot (if any) as JSON under [QueueSnapshotKeys.key]; a failed write is
     * logged, not thrown.
     */
    suspend fun flush() {
        // The @Synchronized setter also locks on this, so a snapshot set concurrently is not lost
        // between this read and the reset. A null pending value returns without touching storage.
        val snapshot = synchronized(this) { pendingSnapshot.also { pendingSnapshot = null } } ?: return
        cachedSnapshot = snapshot
        mutex.lock()
        try {
            dataStore.edit { it[QueueSnapshotKeys.key] = snapshotAdapter.toJson(snapshot) }
        } catch (t: Throwable) {
            Log.w("QueueSnapshotStore", "queue snapshot write failed", t)
        } finally {
            mutex.unlock()
        }
    }

    companion object
}

/** The preference key the queue snapshot JSON is stored under. */
object QueueSnapshotKeys {
    /**
     * SNAPSHOT aliases this key, so both names address one stored entry.
     */
    val key = stringPreferencesKey("queue_snapshot_json")
    val SNAPSHOT = key
}
