package app.core

import app.liveevent.CoroutineErrorHandler
import app.preferences.PreferencesRepository
import app.preferences.UserPreferencesRepository
import jpush.ChinaJPushManager
import kotlinx.coroutines.flow.first
import pg.b0_2
import pg.k0_2
import pg.w_2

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
    val scope = b0_2.b(
        b0_2.d().plus(k0_2.a).plus(
            CoroutineErrorHandler(w_2.a, 16),
        ),
    )

    /**
     * Waits until the privacy consent is granted, then starts what needs it: the JPush SDK and its
     * device-token registration, with push switched on or off as the user chose.
     */
    suspend fun runPrivacyGatedInit() {
        consent.storefrontFlow.first { it == true }
        pushManager.initialize()
        pushManager.setPushEnabled(userPreferences.preferencesFlow.first().personalizedPushEnabled)
    }
}
