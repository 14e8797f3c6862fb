package app.badges

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * DataStore for tracking dismissed new-badge alert types and the pending badge queue.
 */
val Context.newBadgeAlertDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "new_badge_alerts"
)
