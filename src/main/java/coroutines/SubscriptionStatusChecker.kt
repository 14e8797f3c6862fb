package coroutines

import app.repository.AuthTokenSource
import app.repository.PerformerApiHolder

/**
 * Checks whether the signed-in user holds a supporter, patron or trial subscription.
 *
 * A failed status request counts as having no such subscription.
 */
class SubscriptionStatusChecker(
    val authRepository: AuthTokenSource,
    val subscriptionRepository: PerformerApiHolder,
) {
    /**
     * @return [NotAuthenticated] when signed out, [PlaybackPlayer] for an eligible tier, else [IndexedAction]
     */
    suspend fun checkSubscription(): PlaybackEvent {
        if (!authRepository.tokenFlow.value) {
            return NotAuthenticated
        }

        // Any thrown failure becomes null, so the tier checks below treat a failed request as no
        // eligible subscription.
        val subscription =
            runCatching {
                subscriptionRepository.api.getSubscriptionStatus()
            }.getOrNull()

        // Tiers must match exactly; null or any other value is treated as not authorized.
        val isAuthorized =
            subscription?.tier == "supporter" ||
                subscription?.tier == "patron" ||
                subscription?.tier == "trial"

        return if (!isAuthorized) IndexedAction else PlaybackPlayer
    }
}
