package app.paywall

import membership.EntitlementState
import membership.MembershipTier as MembershipContext

/**
 * Changed only by copy inside compare-and-set loops. Tier lookup ignores case, so "pro" and "PRO"
 * pick the same tier.
 */
data class PaywallUiState(
    val context: MembershipContext,
    val selectedTierWireName: String,
    val isYearly: Boolean,
    val isPurchasing: Boolean,
    val isRedeeming: Boolean,
    val isRestoring: Boolean,
    val entitlement: EntitlementState,
    val redeemError: String?,
    val purchaseError: String?
) {
    // Falls back to the default tier when the wire name matches no known tier.
    val selectedTier: TierOption
        get() = (PaywallTiers.tierOptions as List<TierOption>).firstOrNull { it.wireName.equals(selectedTierWireName, ignoreCase = true) } ?: PaywallTiers.supporterTier
}
