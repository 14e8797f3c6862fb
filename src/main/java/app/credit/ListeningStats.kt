package app.credit

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate gives one DataStore per process for this file name; renaming it orphans the stored
 * stats.
 */
val Context.listeningStore: DataStore<Preferences> by preferencesDataStore("listening_stats")

/** The listening blob (JSON) and the flag set once the one-shot placeholder prune has run. */
internal object PreferenceKeys {
    val blob = stringPreferencesKey("blob")
    val sentinelsPruned = booleanPreferencesKey("sentinels_pruned")
}
