/*
 * Caches suggested events and works per composer and work pair, keeping every entry in one JSON
 * map under a single DataStore key. Keys include today's local date, so an entry written on an
 * earlier day is not found. getEntry reads a snapshot of the map and drops an entry older than one
 * day; putEntry and removeEntry each decode the whole map, change one key and re-encode it inside
 * an edit transaction.
 */
package data.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.ixrolin.xiang.data.local.SuggestionsCacheEntry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.first
import java.time.LocalDate

class SuggestionsCache(
    context: Context,
    moshi: Moshi,
) {
    private val dataStore: DataStore<Preferences> = context.suggestionsCacheStore
    private val entriesAdapter: JsonAdapter<Map<String, SuggestionsCacheEntry>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, SuggestionsCacheEntry::class.java),
    )

    suspend fun getEntry(
        composerName: String,
        workName: String,
    ): SuggestionsCacheEntry? {
        val entries = readAll()
        // The key carries today's date, so an entry written before local midnight misses here.
        val entry = entries[key(composerName, workName)] ?: return null
        // Entries older than one day are evicted.
        val isFresh = System.currentTimeMillis() - entry.cached_at_epoch_ms <= 86_400_000L
        if (!isFresh) {
            // Removal runs as its own edit and decodes the map afresh, so it acts on the latest
            // stored value.
            removeEntry(composerName, workName)
            return null
        }
        return entry
    }

    suspend fun putEntry(
        composerName: String,
        workName: String,
        events: List<com.ixrolin.xiang.data.dto.EventDto>,
        works: List<com.ixrolin.xiang.data.dto.WorkSuggestionDto>,
    ) {
        dataStore.edit { prefs ->
            val entries = decode(prefs[SuggestionsKeys.entries]).toMutableMap()
            entries[key(composerName, workName)] = SuggestionsCacheEntry(
                cached_at_epoch_ms = System.currentTimeMillis(),
                events = events,
                works = works,
            )
            prefs[SuggestionsKeys.entries] = entriesAdapter.toJson(entries)
        }
    }

    private suspend fun removeEntry(composerName: String, workName: String) {
        dataStore.edit { prefs ->
            val entries = decode(prefs[SuggestionsKeys.entries]).toMutableMap()
            entries.remove(key(composerName, workName))
            prefs[SuggestionsKeys.entries] = entriesAdapter.toJson(entries)
        }
    }

    /**
     * Takes a single current value of the store rather than observing it.
     */
    private suspend fun readAll(): Map<String, SuggestionsCacheEntry> =
        decode(dataStore.data.first()[SuggestionsKeys.entries])

    private fun decode(raw: String?): Map<String, SuggestionsCacheEntry> {
        if (raw == null) return emptyMap()
        // Corrupt JSON or a JSON null yields an empty map, so the next write replaces the stored
        // map with just one entry.
        return runCatching { entriesAdapter.fromJson(raw).orEmpty() }.getOrDefault(emptyMap())
    }

    private fun key(composer: String, work: String): String {
        val today = LocalDate.now().toString()
        // LocalDate.now() uses the device's default time zone, so keys change at local midnight.
        return "${composer}_${work}_$today"
    }

    companion object
}
