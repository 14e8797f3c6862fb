/*
 * Immutable description of one badge: key, name resource, description, image name and tier.
 */
package app.badges

data class BadgeDefinition(
    val key: String,
    val nameRes: Int,
    val description: BadgeDescription,
    val imageName: String?,
    val tier: BadgeTier
)
