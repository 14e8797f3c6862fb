/*
 * Immutable value pairing a badge tier with a comments count, compared by value.
 */
package app.badges

data class ReviewerTierSpec(
    val tier: BadgeTier,
    val comments: Int
)
