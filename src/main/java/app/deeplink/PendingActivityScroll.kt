/*
 * Carries the activity ID to scroll to and whether to open its comment editor.
 */
package app.deeplink

data class PendingActivityScroll(
    val activityId: String,
    val openCommentEditor: Boolean
)
