/*
 * Gives each Context access to one preferences DataStore named "pinned_medals", which holds the
 * pinned medal keys.
 */
package app.badges

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.pinnedMedalStore: DataStore<Preferences> by preferencesDataStore("pinned_medals")
