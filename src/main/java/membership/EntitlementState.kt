/*
 * Immutable snapshot of a user's entitlement, together with the tier sets that gate access and the
 * state used before any refresh completes. resolveAccessState checks tier, status and expiry
 * against a clock to give an expired, nudge-soon or none result.
 */
package membership

import com.ixrolin.xiang.data.dto.FeatureFlagsResponse
import com.ixrolin.xiang.data.dto.LibraryAdditionUsageResponse
import java.time.Clock
import java.time.Instant
import java.time.temporal.ChronoUnit

data class EntitlementState(
    val tier: String,
    val status: String,
    val expiresAt: Instant?,
    val featureFlags: FeatureFlagsResponse,
    val libraryAdditionUsage: LibraryAdditionUsageResponse?,
) {
    // Open (not sealed) so the top-level Java states membership.ExpiredState, NudgeSoonState and
    // NoneState, which resolveAccessState returns, extend it.
    abstract class AccessState

    object ExpiredState : AccessState()

    data class NudgeSoonState(val daysRemaining: Int) : AccessState()

    object NoneState : AccessState()

    fun resolveAccessState(clock: Clock = Clock.systemUTC()): AccessState {
        /**
         * Only supporter and patron have a grace window, so trial and free always resolve to none.
         * A status of "expired" wins even if expiresAt is still ahead.
         */
        if (tier !in gracePeriodTiers) return membership.NoneState.INSTANCE
        if (status == "expired") return membership.ExpiredState.INSTANCE

        val expiry = expiresAt ?: return membership.NoneState.INSTANCE
        val now = clock.instant()
        if (expiry.isBefore(now)) return membership.ExpiredState.INSTANCE

        /**
         * Counts whole days, truncated: an expiry 7 days 23 hours ahead gives 7 and a nudge, 8
         * days gives none, and 10 hours gives 0.
         */
        val daysRemaining = ChronoUnit.DAYS.between(now, expiry).coerceAtLeast(0)
        return if (daysRemaining <= 7) membership.NudgeSoonState(daysRemaining.toInt()) else membership.NoneState.INSTANCE
    }

    companion object {
        val fullAccessTiers = setOf(
            "supporter",
            "patron",
            "trial",
        )
        val limitedAccessTiers = setOf("patron", "trial")
        val gracePeriodTiers = setOf("supporter", "patron")

        /**
         * Free tier with IAP off, so canUseFeature allows everything until real flags load.
         */
        val defaultState = EntitlementState(
            tier = "free",
            status = "none",
            expiresAt = null,
            libraryAdditionUsage = null,
            featureFlags = FeatureFlagsResponse(
                iap_enabled = false,
                paywall_test_mode = false,
                minimum_app_version = null,
                app_store_url = null,
            ),
        )
    }
}
