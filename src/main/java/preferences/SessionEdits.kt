package preferences

import androidx.datastore.preferences.core.MutablePreferences
import app.preferences.AnalyticsPrefs
import storage.StoreEdit

/** Marks the current analytics session as seen at [now]. */
class SessionRefresh(private val now: Long) : StoreEdit {
    override fun apply(preferences: MutablePreferences) {
        preferences[AnalyticsPrefs.LAST_SESSION_AT] = now
    }
}

/** Starts analytics session [id] at [now]. */
class SessionStart(private val id: String, private val now: Long) : StoreEdit {
    override fun apply(preferences: MutablePreferences) {
        preferences[AnalyticsPrefs.SESSION_ID] = id
        preferences[AnalyticsPrefs.LAST_SESSION_AT] = now
    }
}

/** Stores the analytics user id. */
class UserIdStore(private val userId: String) : StoreEdit {
    override fun apply(preferences: MutablePreferences) {
        preferences[AnalyticsPrefs.USER_ID] = userId
    }
}
