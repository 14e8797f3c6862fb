/*
 * Gives every Context one shared Preferences DataStore, kept in a preferences file named
 * like_onboarding.
 */
package app.social

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

public val Context.likeOnboardingStore: DataStore<Preferences> by preferencesDataStore(name = "like_onboarding")
