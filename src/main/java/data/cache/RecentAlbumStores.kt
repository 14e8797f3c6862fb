package data.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate gives one shared DataStore per process for this file.
 */
val Context.recentAlbumStore: DataStore<Preferences> by preferencesDataStore(name = "recent_albums")

/** The one key holding the recent-album records as a JSON list. */
internal object RecentAlbumKeys {
    val records = stringPreferencesKey("records")
}
