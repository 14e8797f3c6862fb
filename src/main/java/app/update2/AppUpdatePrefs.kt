/*
 * Gives every Context an appUpdateDataStore extension, backed by one Preferences DataStore file
 * named app_update_prefs.
 */
package app.update2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

abstract class AppUpdatePrefs {
    companion object {
        val dataStore = preferencesDataStore("app_update_prefs")

        /**
         * The preferencesDataStore delegate hands back the same DataStore instance on every
         * access.
         */
        val Context.appUpdateDataStore: DataStore<Preferences> by dataStore
    }
}
