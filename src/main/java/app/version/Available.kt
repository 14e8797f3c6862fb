/*
 * Update state carrying the newest version's code, name and optional release notes.
 */
package app.version

data class Available(
    val latestVersionCode: Int,
    val latestVersionName: String,
    val releaseNotes: String?
) : UpdateState
