/*
 * One tier step of a badge type, with its follower count and image name.
 */
package app.badges

internal data class InfluencerTierStep(
    val badgeType: String,
    val tier: BadgeTier,
    val followers: Int,
    val imageName: String,
)
