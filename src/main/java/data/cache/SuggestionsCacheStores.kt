package data.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate gives one shared DataStore per process for this file.
 */
val Context.suggestionsCacheStore: DataStore<Preferences> by preferencesDataStore(name = "suggestions_cache")

/** The one key holding every suggestions entry as a JSON map. */
internal object SuggestionsKeys {
    val entries = stringPreferencesKey("entries")
}
