package app.core

import android.util.Log
import app.liveevent.StartupContinuation
import app.preferences.PreferencesRepository
import app.preferences.UserPreferencesRepository
import jpush.ChinaJPushManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PushCoordinator(
    val consent: PreferencesRepository,
    val pushManager: ChinaJPushManager,
    val userPreferences: UserPreferencesRepository,
    val backgroundWork: AppComponents,
) {
    /**
     * Built once per coordinator when it is constructed. Nothing in this class cancels it, so work
     * launched here outlives its callers.
     */
    val scope = CoroutineScope(
        SupervisorJob().plus(Dispatchers.IO).plus(
            CoroutineExceptionHandler { _, e -> Log.e("PushCoordinator", "privacy-gated init failed", e) },
        ),
    )

    /**
     * Waits until the privacy consent is granted, then starts what needs it: the JPush SDK and its
     * device-token registration, with push switched on or off as the user chose, and the background work.
     */
    suspend fun runPrivacyGatedInit() {
        consent.storefrontFlow.first { it == true }
        pushManager.initialize()
        pushManager.setPushEnabled(userPreferences.preferencesFlow.first().personalizedPushEnabled)
        // Then the app's background work (StartupContinuation kind 9): the widget refresh, the membership
        // reminders and the live-event observers; the process lifecycle takes observers on the main thread only.
        withContext(Dispatchers.Main) { StartupContinuation(9, backgroundWork).invoke(null) }
    }

    /** The push prompt's accept: push is switched on, in the settings' personalized-push choice and in the JPush SDK. */
    fun optIn() {
        scope.launch {
            userPreferences.setPersonalizedPushEnabled(true)
            pushManager.setPushEnabled(true)
        }
    }
}
