/*
 * Closed set of download outcomes; only the Cancelled case is declared inside it.
 */
package app.update

sealed interface DownloadResult {
    data object Cancelled : DownloadResult
}
