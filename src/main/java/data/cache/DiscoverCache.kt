/*
 * Reads the Discover snapshot, stored as JSON in a preferences DataStore, and judges whether a
 * given snapshot can still be shown; nothing here writes the key.
 */
package data.cache

import android.content.Context
import com.ixrolin.xiang.data.local.DiscoverSnapshot
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.time.Duration
import java.time.Instant
import java.time.LocalDate

class DiscoverCache(context: Context, moshi: Moshi) {

    val dataStore = context.discoverCacheStore
    val snapshotAdapter = moshi.adapter(DiscoverSnapshot::class.java)

    /**
     * Emits null both when the key is absent and when the JSON fails to parse, so collectors
     * cannot tell the two apart.
     */
    val snapshot: Flow<DiscoverSnapshot?> = dataStore.data.map { prefs ->
        prefs[DiscoverCacheKeys.snapshot]?.let { json ->
            runCatching { snapshotAdapter.fromJson(json) }.getOrNull()
        }
    }

    // Fresh means loaded today and cached less than MAX_AGE ago.
    fun isFresh(snapshot: DiscoverSnapshot): Boolean {
        val today = LocalDate.now().toString()
        if (snapshot.lastLoadedDate != today) return false
        // An unparsable cachedAt makes the snapshot stale rather than throwing.
        val cachedAt = runCatching { Instant.parse(snapshot.cachedAt) }.getOrNull() ?: return false
        // abs() lets a cachedAt slightly in the future count as fresh, e.g. 3 hours ahead still
        // passes.
        return Duration.between(cachedAt, Instant.now()).abs() < MAX_AGE
    }

    private companion object {
        private val MAX_AGE: Duration = Duration.ofHours(24)
    }
}
