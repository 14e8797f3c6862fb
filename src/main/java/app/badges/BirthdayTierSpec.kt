package app.badges

/**
 * BadgeCatalog builds keys for these as birthday_ plus the tier key.
 */
data class BirthdayTierSpec(
    /**
     * This badge's tier.
     */
    val tier: BadgeTier,

    /**
     * Number of composers required to earn this tier.
     * Lead = 1, Silver = 5, Gold = 20, Obsidian = 50.
     */
    val composers: Int
)
