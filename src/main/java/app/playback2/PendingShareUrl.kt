/*
 * Pairs a share URL with the InitialContext it belongs to.
 */
package app.playback2

data class PendingShareUrl(
    val url: String,
    val context: InitialContext,
)
