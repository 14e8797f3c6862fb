package data.cache

import android.content.Context
import com.ixrolin.xiang.data.dto.RecentAlbumRecord
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RecentAlbumCache(
    private val context: Context,
    moshi: Moshi,
) {
    private val dataStore = context.recentAlbumStore
    private val recordsAdapter = moshi.adapter<List<RecentAlbumRecord>>(
        Types.newParameterizedType(List::class.java, RecentAlbumRecord::class.java),
    )

    /**
     * A missing key and unparseable JSON both give an empty list, never null or an error.
     */
    val records: Flow<List<RecentAlbumRecord>> = dataStore.data.map { prefs ->
        prefs[RecentAlbumKeys.records]?.let { json ->
            runCatching { recordsAdapter.fromJson(json) }.getOrNull().orEmpty()
        }.orEmpty()
    }

    companion object
}
