/*
 * Immutable value pairing a badge tier with its suffixRes and hours numbers.
 */
package app.badges

data class ComposerTierSpec(
    val tier: BadgeTier,
    val suffixRes: Int,
    val hours: Int
)
