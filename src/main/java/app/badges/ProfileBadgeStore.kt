package app.badges

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * DataStore used for profile badges.
 */
val Context.profileBadgeStore: DataStore<Preferences> by preferencesDataStore(name = "profile_badge")
