/*
 * Reads the likeOnboardingStore DataStore once to report whether a boolean seen flag is set,
 * treating a missing key as false.
 */
package app.social

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.first

class SeenFlagChecker(private val context: Context) {
    suspend fun hasSeenFeature(): Boolean {
        val preferences = context.likeOnboardingStore.data.first()
        return preferences[booleanPreferencesKey("seen.1.15.5")] == true
    }
}
