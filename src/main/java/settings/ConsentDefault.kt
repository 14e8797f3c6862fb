package settings

import androidx.datastore.preferences.core.MutablePreferences
import app.preferences.AnalyticsPrefs
import storage.StoreEdit

/** Switches analytics tracking on (done once, on the first session). */
class ConsentDefault : StoreEdit {
    override fun apply(preferences: MutablePreferences) {
        preferences[AnalyticsPrefs.TRACKING_ENABLED] = true
    }
}
