package app.core

import app.liveevent.CoroutineErrorHandler
import app.preferences.PreferencesRepository
import app.preferences.UserPreferencesRepository
import jpush.ChinaJPushManager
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
}
