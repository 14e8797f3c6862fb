/*
 * Declares the single preferences DataStore, one per process for this file name, that holds the
 * badge keys.
 */
package app.badges

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.followingBadgeStore: DataStore<Preferences> by preferencesDataStore("following_activity_badge")
