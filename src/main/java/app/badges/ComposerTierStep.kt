/*
 * Immutable value tying a badge type and tier to hours and imageName.
 */
package app.badges

data class ComposerTierStep(
    val badgeType: String,
    val tier: BadgeTier,
    val hours: Int,
    val imageName: String
)
