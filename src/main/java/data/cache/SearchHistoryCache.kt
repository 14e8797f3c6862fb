/*
 * Stores recent search terms, newest first, as one JSON list in the "search_history" DataStore.
 * append and clear both change it through DataStore edit transactions, each reading the current
 * value inside the transaction, and records re-emits the decoded list after every change. A
 * missing key or unparsable JSON reads as an empty list.
 */
package data.cache

import android.content.Context
import com.ixrolin.xiang.data.dto.SearchHistoryRecord
import androidx.datastore.preferences.core.edit
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.time.Instant

class SearchHistoryCache(
    context: Context,
    moshi: Moshi,
) {
    internal val dataStore = context.searchHistoryStore
    private val recordsAdapter = moshi.adapter<List<SearchHistoryRecord>>(
        Types.newParameterizedType(List::class.java, SearchHistoryRecord::class.java),
    )

    internal val records: Flow<List<SearchHistoryRecord>> = dataStore.data.map { prefs ->
        prefs[SearchHistoryKeys.records]?.let { json ->
            runCatching { recordsAdapter.fromJson(json) }.getOrNull().orEmpty()
        }.orEmpty()
    }

    /**
     * Puts [term] first; an older record of the same term is dropped and at most nine others are kept.
     */
    suspend fun append(term: String) {
        dataStore.edit { prefs ->
            val prev = prefs[SearchHistoryKeys.records]?.let { json ->
                runCatching { recordsAdapter.fromJson(json) }.getOrNull()
            }.orEmpty()
            // The timestamp is the current instant as an ISO-8601 string. Example: with prev [x,
            // term, y, and ten more], the result is term followed by the first nine non-matching
            // items, ten in all. Matching is exact, so terms differing only in case or spaces are
            // kept apart.
            val updated = listOf(SearchHistoryRecord(term, Instant.now().toString())) +
                prev.asSequence().filter { it.query != term }.take(9)
            prefs[SearchHistoryKeys.records] = recordsAdapter.toJson(updated)
        }
    }

    /**
     * Drops the stored list; [records] then gives an empty list.
     */
    suspend fun clear() {
        dataStore.edit { prefs -> prefs.remove(SearchHistoryKeys.records) }
    }

    companion object
}
