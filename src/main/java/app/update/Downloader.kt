/*
 * Downloads an APK through the system DownloadManager and reports progress and the outcome as a
 * DownloadResult. startDownload enqueues the request and starts a coroutine on the IO dispatcher
 * that polls the byte counts every half second. It then suspends in awaitDownloadComplete until
 * the completion broadcast for its download id arrives, and cancels the poller afterwards. A
 * failed download is removed and its file deleted. When an expected SHA-256 is given, the file is
 * hashed and compared before success is returned.
 */
package app.update

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import java.security.MessageDigest
import kotlin.coroutines.resume

class Downloader(private val context: Context) {

    /**
     * System download service used for the enqueue, the polling, the removal and the final status
     * query.
     */
    private val downloadManager =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    suspend fun startDownload(
        apkUrl: String,
        versionName: String,
        expectedSha256: String?,
        onProgress: (Int) -> Unit,
    ): DownloadResult {
        // Files go under an apk folder in app-specific external storage; an earlier file for the
        // same version name is deleted so the new download does not land beside stale data.
        val dir = File(context.getExternalFilesDir(null), "apk").also { it.mkdirs() }
        val file = File(dir, "xiang-cn-$versionName.apk")
        if (file.exists()) file.delete()

        val request = DownloadManager.Request(Uri.parse(apkUrl))
            .setDestinationUri(Uri.fromFile(file))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)
            .setTitle("响声 更新")
            .setMimeType("application/vnd.android.package-archive")

        val downloadId = downloadManager.enqueue(request)

        // The poller runs in its own scope rather than the caller's, so it stops only when the
        // finally block below cancels it or when it sees a terminal status.
        val progressJob = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            while (isActive) {
                val cursor = downloadManager.query(DownloadManager.Query().setFilterById(downloadId))
                if (cursor.moveToFirst()) {
                    val total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                    val downloaded = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    // Reports are skipped until the total size is positive; for example, 3,000,000
                    // of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25 percent.
                    if (total > 0) onProgress(((downloaded * 100) / total).toInt())
                    when (cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))) {
                        // On a terminal status the cursor is closed here, because break skips the
                        // close further down.
                        DownloadManager.STATUS_SUCCESSFUL, DownloadManager.STATUS_FAILED -> {
                            cursor.close()
                            break
                        }
                    }
                }
                cursor.close()
                kotlinx.coroutines.delay(500)
            }
        }

        // The finally block stops the poller even if the wait is cancelled or throws.
        val completed = try {
            awaitDownloadComplete(downloadId)
        } finally {
            progressJob.cancel()
        }
        // False means the broadcast arrived but the queried status was not successful, so the
        // queue entry and any partial file are dropped.
        if (!completed) {
            downloadManager.remove(downloadId)
            if (file.exists()) file.delete()
            return DownloadFailed("download_failed")
        }

        if (expectedSha256 != null) {
            val digest = MessageDigest.getInstance("SHA-256")
            file.inputStream().use { stream ->
                val buf = ByteArray(65536)
                var n: Int
                // Reads 64 KB chunks into the digest until read returns -1 at end of stream.
                while (stream.read(buf).also { n = it } > 0) digest.update(buf, 0, n)
            }
            // Each byte becomes two lowercase hex digits, 64 characters in all; the comparison
            // ignores case, so an uppercase expected digest still matches.
            val actual = digest.digest().joinToString("") { "%02x".format(it) }
            if (!actual.equals(expectedSha256, ignoreCase = true)) {
                file.delete()
                return DownloadFailed("checksum_mismatch")
            }
        }

        // Sent last, so listeners see 100 only after verification has passed.
        onProgress(100)
        return DownloadSuccess(file)
    }

    /**
     * Suspends until a completion broadcast for this id arrives and resumes with true only if the
     * queried status is successful. Broadcasts for other ids are ignored, and the cont.isActive
     * check prevents a second resume. After resuming, the receiver unregisters itself; if the
     * coroutine is cancelled first, the cancellation handler unregisters it instead.
     */
    private suspend fun awaitDownloadComplete(downloadId: Long): Boolean {
        return suspendCancellableCoroutine { cont ->
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(ctx: Context, intent: Intent) {
                    val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                    if (id == downloadId && cont.isActive) {
                        val ok = downloadManager.query(DownloadManager.Query().setFilterById(downloadId)).use { c ->
                            c.moveToFirst() &&
                                c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
                        }
                        cont.resume(ok)
                        context.unregisterReceiver(this)
                    }
                }
            }
            val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and later the export flag is passed explicitly; exported lets the
                // broadcast from the download service reach this receiver.
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(receiver, filter)
            }
            cont.invokeOnCancellation {
                context.unregisterReceiver(receiver)
            }
        }
    }
}
