/*
 * Immutable value pairing a badge tier with a works count, compared by value.
 */
package app.badges

data class YuluTierSpec(
    val tier: BadgeTier,
    val works: Int
)
