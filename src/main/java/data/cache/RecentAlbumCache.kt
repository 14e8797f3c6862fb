/*
 * Keeps a bounded, newest-first list of RecentAlbumRecord entries as one JSON string in the
 * "recent_albums" DataStore. records decodes that string again on every store change, and save
 * rewrites the whole list inside a single edit transaction, so concurrent saves do not lose each
 * other's records.
 */
package data.cache

import android.content.Context
import com.ixrolin.xiang.data.dto.RecentAlbumRecord
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RecentAlbumCache(
    val context: Context,
    moshi: Moshi,
) {
    private val dataStore = context.recentAlbumStore
    private val recordsAdapter = moshi.adapter<List<RecentAlbumRecord>>(
        Types.newParameterizedType(List::class.java, RecentAlbumRecord::class.java),
    )

    /**
     * A missing key and unparsable JSON both give an empty list rather than an error.
     */
    val records: Flow<List<RecentAlbumRecord>> = dataStore.data.map { prefs ->
        prefs[RecentAlbumKeys.records]?.let { json ->
            runCatching { recordsAdapter.fromJson(json) }.getOrNull().orEmpty()
        }.orEmpty()
    }

    /**
     * Puts record first under albumId, dropping an older record of the same album, and keeps the
     * MAX_RECORDS most recent.
     */
    suspend fun save(record: RecentAlbumRecord, albumId: String) {
        dataStore.edit { prefs ->
            val current = prefs[RecentAlbumKeys.records]?.let { runCatching { recordsAdapter.fromJson(it) }.getOrNull() }.orEmpty()
            // Example: saving album B onto [A, B, C] gives [B new, A, C]; with 20 stored and a new
            // album, the last one is cut.
            val updated = (listOf(record) + current.filter { it.apple_music_album_id != albumId }).take(MAX_RECORDS)
            prefs[RecentAlbumKeys.records] = recordsAdapter.toJson(updated)
        }
    }

    companion object {
        const val MAX_RECORDS = 20
    }
}
