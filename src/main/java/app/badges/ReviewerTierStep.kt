/*
 * Immutable value tying a badge type and tier to comments and imageName.
 */
package app.badges

data class ReviewerTierStep(
    val badgeType: String,
    val tier: BadgeTier,
    val comments: Int,
    val imageName: String
)
