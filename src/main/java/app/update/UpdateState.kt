package app.update

/** The in-app update flow's state, as [UpdateManager] moves it. */
sealed interface UpdateState {
    data object Idle : UpdateState
    data object Checking : UpdateState
    data object UpToDate : UpdateState
    data class Available(val versionCode: Int, val versionName: String, val changelog: String?) : UpdateState
    data class Downloading(val progress: Int) : UpdateState
    data object ReadyToInstall : UpdateState
    data class Error(val reason: ErrorReason) : UpdateState

    enum class ErrorReason { Network, Unknown, ChecksumMismatch, InstallBlocked }
}

/** Outcome of handing the APK to the package installer ([InstallFailed] when the intent fails). */
sealed interface InstallResult {
    data object Pending : InstallResult
    data object Blocked : InstallResult
}

/** Holds the context the installer intents are started with. */
class UpdateInstaller(val context: android.content.Context)
