/*
 * Failure outcome of a download, carrying a short reason code string.
 */
package app.update

data class DownloadFailed(val reason: String) : DownloadResult {
    override fun toString(): String = "Failed(reason=$reason)"
}
