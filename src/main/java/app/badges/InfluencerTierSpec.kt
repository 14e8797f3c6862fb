/*
 * Pairs a badge tier with its name string resource and follower count.
 */
package app.badges

import androidx.annotation.StringRes

data class InfluencerTierSpec(
    val tier: BadgeTier,
    @StringRes val nameRes: Int,
    val followers: Int,
)
