package data.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate gives one shared DataStore per process for this file.
 */
val Context.searchHistoryStore: DataStore<Preferences> by preferencesDataStore(name = "search_history")

/** The one key holding the search history as a JSON list, newest first. */
internal object SearchHistoryKeys {
    val records = stringPreferencesKey("records")
}
