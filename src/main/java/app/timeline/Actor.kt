/*
 * Who performed a timeline entry; only the user id is non-null.
 */
package app.timeline

data class Actor(
    val userId: String,
    val handle: String?,
    val displayName: String?,
    val avatarUrl: String?
)
