package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import app.update2.AppUpdatePrefs.Companion.appUpdateDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The graph's pushPromptStore (recipe 229): the app_update_prefs DataStore: when the update manifest was last checked (epoch ms, 0 = never). */
class PushPromptStore(context: Context) {
    val getDataStore: DataStore<Preferences> = context.appUpdateDataStore
    val lastCheckedFlow: Flow<Long> = getDataStore.data.map { it[LAST_CHECKED] ?: 0L }

    companion object {
        val LAST_CHECKED = longPreferencesKey("last_checked")
    }
}

