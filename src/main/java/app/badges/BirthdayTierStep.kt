package app.badges

/**
 * Per-tier birthday entry; composers is the threshold, as in BirthdayTierSpec.
 */
data class BirthdayTierStep(
    /**
     * Badge type identifier.
     */
    val badgeType: String,

    /**
     * This badge's tier.
     */
    val tier: BadgeTier,

    /**
     * Number of composers required to earn this tier.
     */
    val composers: Int,

    /**
     * Image name of the badge.
     */
    val imageName: String
)
