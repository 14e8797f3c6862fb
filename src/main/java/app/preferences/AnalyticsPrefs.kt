package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

private val Context.analyticsDataStore: DataStore<Preferences> by preferencesDataStore(name = "analytics_prefs")

/** The analytics session state: current session id and when it was last seen, the tracking flag and the user id. */
class AnalyticsPrefs(context: Context) {
    val dataStore: DataStore<Preferences> = context.applicationContext.analyticsDataStore

    /** The current session id, if one was started. */
    suspend fun fetchSessionCount(): String? = dataStore.data.first()[SESSION_ID]

    suspend fun fetchLastSession(): Long? = dataStore.data.first()[LAST_SESSION_AT]

    suspend fun isTrackingEnabled(): Boolean = dataStore.data.first()[TRACKING_ENABLED] ?: false

    /** The user id last stored for analytics. */
    suspend fun fetchStorefront(): String? = dataStore.data.first()[USER_ID]

    companion object {
        val SESSION_ID = stringPreferencesKey("session_id")
        val LAST_SESSION_AT = longPreferencesKey("last_session_at")
        val TRACKING_ENABLED = booleanPreferencesKey("tracking_enabled")
        val USER_ID = stringPreferencesKey("user_id")
        val LAST_EVENT_AT = longPreferencesKey("last_event_at")
    }
}
