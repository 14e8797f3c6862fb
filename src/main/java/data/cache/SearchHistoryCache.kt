package data.cache

import android.content.Context
import com.ixrolin.xiang.data.dto.SearchHistoryRecord
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SearchHistoryCache(
    context: Context,
    moshi: Moshi,
) {
    private val dataStore = context.searchHistoryStore
    private val recordsAdapter = moshi.adapter<List<SearchHistoryRecord>>(
        Types.newParameterizedType(List::class.java, SearchHistoryRecord::class.java),
    )

    /**
     * A missing key and unparseable JSON both give an empty list, never null or an error.
     */
    val records: Flow<List<SearchHistoryRecord>> = dataStore.data.map { prefs ->
        prefs[SearchHistoryKeys.records]?.let { json ->
            runCatching { recordsAdapter.fromJson(json) }.getOrNull().orEmpty()
        }.orEmpty()
    }

    companion object
}
