/*
 * Drives the in-app update flow for one channel and publishes each step as an UpdateState through
 * a StateFlow. fetchUpdate only checks: it compares the channel's latest version code with the
 * fixed build code and reports UpToDate or Available. checkAndUpdate needs activityRef to be set
 * first. It reuses a downloaded file that still exists; otherwise it downloads through Downloader,
 * maps the result to a state and passes a successful file to install. install opens the system
 * package installer through a FileProvider URI, or opens the unknown-sources settings when
 * installs are not allowed.
 */
package app.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.repository.AppVersionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.io.File
import java.lang.ref.WeakReference

class UpdateManager(
    context: Context,
    private val repository: AppVersionRepository,
    private val downloader: Downloader,
    private val installer: UpdateInstaller,
) {
    private val _state: MutableStateFlow<UpdateState> = MutableStateFlow(UpdateState.Idle)
    val state: StateFlow<UpdateState> = _state.asStateFlow()

    /**
     * Last successfully downloaded file, kept so a later checkAndUpdate can install without
     * downloading again; volatile so a write on one thread is visible to reads on others.
     */
    @Volatile private var pendingFile: File? = null
    /**
     * Held weakly so this manager does not keep a destroyed Activity alive; checkAndUpdate returns
     * without changing state while it is empty.
     */
    var activityRef: WeakReference<Activity> = WeakReference(null)

    suspend fun fetchUpdate() {
        _state.value = UpdateState.Checking
        val entry = repository.getVersionForChannel(CHANNEL)
        // A missing entry counts as a network error here, but as Unknown in checkAndUpdate.
        if (entry == null) {
            _state.value = UpdateState.Error(UpdateState.ErrorReason.Network)
            return
        }
        // Example: a latest code of 3462 or lower gives UpToDate, and 3463 gives Available.
        val latestCode = entry.latestVersionCode
        // 3462 is the version code of this build
        if (latestCode <= 3462) {
            _state.value = UpdateState.UpToDate
        } else {
            // Release notes prefer zh-CN, fall back to en, and are otherwise null.
            _state.value = UpdateState.Available(
                versionCode = latestCode,
                versionName = entry.latestVersionName,
                changelog = entry.releaseNotes["zh-CN"] ?: entry.releaseNotes["en"],
            )
        }
    }

    suspend fun checkAndUpdate() {
        val activity = activityRef.get()
            ?: return
        val existingFile = pendingFile
        // If the stored file was deleted in the meantime, the check fails and a fresh download
        // starts.
        if (existingFile != null && existingFile.exists()) {
            install(activity, existingFile)
            return
        }

        val entry = repository.getVersionForChannel(CHANNEL)
        if (entry == null) {
            _state.value = UpdateState.Error(UpdateState.ErrorReason.Unknown)
            return
        }
        val url = entry.apkUrl
        if (url == null) {
            _state.value = UpdateState.Error(UpdateState.ErrorReason.Unknown)
            return
        }

        // Each progress callback, made from the poller's IO thread, replaces the state with a new
        // Downloading value.
        _state.value = UpdateState.Downloading(0)
        val result = downloader.startDownload(
            apkUrl = url,
            versionName = entry.latestVersionName,
            expectedSha256 = entry.apkSha256,
            onProgress = { p -> _state.value = UpdateState.Downloading(p) },
        )

        when (result) {
            is DownloadSuccess -> {
                pendingFile = result.file
                _state.value = UpdateState.ReadyToInstall
                install(activity, result.file)
            }
            is DownloadFailed -> {
                // Only checksum_mismatch gets its own reason; download_failed and any other reason
                // map to Network.
                _state.value = UpdateState.Error(
                    if (result.reason == "checksum_mismatch") UpdateState.ErrorReason.ChecksumMismatch
                    else UpdateState.ErrorReason.Network,
                )
            }
            DownloadResult.Cancelled -> {
                _state.value = UpdateState.Idle
            }
        }
    }

    /**
     * Hands the file to the system installer and turns the outcome into state. Pending leaves the
     * state unchanged. Blocked sets InstallBlocked and opens this app's unknown-sources settings.
     * A thrown error sets Unknown.
     */
    fun install(activity: Activity, file: File) {
        val context = installer.context
        val result: Any = if (!context.packageManager.canRequestPackageInstalls()) {
            InstallResult.Blocked
        } else {
            try {
                // The authority is the package name plus .fileprovider and must match a registered
                // FileProvider, or getUriForFile throws and the install is reported as failed.
                val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The read grant lets the installer open the content URI, which it could not read
                // otherwise.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(intent)
                InstallResult.Pending
            } catch (e: Throwable) {
                InstallFailed(e.message ?: "install_intent_failed")
            }
        }
        when (result) {
            // Pending keeps the current state, for example ReadyToInstall after a fresh download.
            InstallResult.Pending -> Unit
            InstallResult.Blocked -> {
                _state.value = UpdateState.Error(UpdateState.ErrorReason.InstallBlocked)
                val settingsIntent = android.content.Intent(
                    android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    android.net.Uri.parse("package:${context.packageName}"),
                ).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(settingsIntent)
            }
            is InstallFailed -> {
                _state.value = UpdateState.Error(UpdateState.ErrorReason.Unknown)
            }
        }
    }

    companion object {
        /**
         * Channel key passed to the repository for both checking and downloading.
         */
        private const val CHANNEL = "china"
    }
}
