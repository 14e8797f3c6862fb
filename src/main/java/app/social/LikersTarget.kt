package app.social

/**
 * Immutable value holding an activity id with a count; data-class equality.
 */
data class LikersTarget(
    val activityId: String,
    val count: Int,
)
