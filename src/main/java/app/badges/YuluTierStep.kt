/*
 * Immutable value tying a badge type and tier to works and imageName.
 */
package app.badges

data class YuluTierStep(
    val badgeType: String,
    val tier: BadgeTier,
    val works: Int,
    val imageName: String
)
