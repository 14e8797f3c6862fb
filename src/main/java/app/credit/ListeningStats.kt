package app.credit

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate gives one DataStore per process for this file name; renaming it orphans the stored
 * stats.
 */
val Context.listeningStore: DataStore<Preferences> by preferencesDataStore("listening_stats")
