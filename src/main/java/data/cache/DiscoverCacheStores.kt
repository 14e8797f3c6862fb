/*
 * Declares the "discover_cache" preferences store and the single key that DiscoverCache reads.
 */
package data.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate gives one store per process for this file name, which DataStore requires.
 */
val Context.discoverCacheStore: DataStore<Preferences> by preferencesDataStore(name = "discover_cache")

/** The one key holding the Discover snapshot as JSON. */
internal object DiscoverCacheKeys {
    val snapshot = stringPreferencesKey("snapshot")
}
