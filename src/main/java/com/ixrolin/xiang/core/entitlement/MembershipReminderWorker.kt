/*
 * Builds and posts one membership reminder notification from background work, choosing the 7-day
 * or 1-day strings by the kind string in its input data. doWork maps the kind to a title and body,
 * checks notification permission where the platform requires it, attaches a tap intent to the
 * launch activity, and posts under an ID derived from the kind. Every path returns success, so a
 * missing or unknown kind, a denied permission or a failed post never makes the work retry.
 */
package com.ixrolin.xiang.core.entitlement

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.ixrolin.xiang.cn.R

/**
 * Posts the 7-day / 1-day membership reminder notification selected by [KEY_KIND].
 */
class MembershipReminderWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val kind = inputData.getString(KEY_KIND) ?: return Result.success()
        // Only KIND_7D and KIND_1D are recognised; any other string ends the work as success with
        // nothing posted.
        val (title, body) = when (kind) {
            KIND_7D -> applicationContext.getString(R.string.membership_reminder_7d_title) to
                applicationContext.getString(R.string.membership_reminder_7d_body)
            KIND_1D -> applicationContext.getString(R.string.membership_reminder_1d_title) to
                applicationContext.getString(R.string.membership_reminder_1d_body)
            else -> return Result.success()
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); below that no
        // check is made and posting goes ahead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val granted = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS)
            if (granted != PackageManager.PERMISSION_GRANTED) return Result.success()
        }
        // Tapping the notification opens the app's launch activity, when there is one.
        val tapIntent =
            applicationContext.packageManager.getLaunchIntentForPackage(applicationContext.packageName)
                ?.apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
        // When there is no launch intent this stays null and the notification gets no tap action.
        // The request code comes from the kind, so each kind keeps its own PendingIntent and
        // FLAG_UPDATE_CURRENT refreshes it on a repeat; FLAG_IMMUTABLE is given because Android 12
        // and later require an explicit mutability flag.
        val contentIntent = tapIntent?.let { intent ->
            PendingIntent.getActivity(
                applicationContext,
                kind.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        }
        val notification =
            NotificationCompat.Builder(applicationContext, CHANNEL_ID_REMINDERS)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(body),
                )
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .build()
        // Best-effort: a failure to post is ignored and the work completes as success.
        runCatching {
            // The ID is the kind's hash plus NOTIFICATION_ID_BASE, with Int addition wrapping on
            // overflow, so a second reminder of the same kind replaces the first instead of
            // stacking.
            NotificationManagerCompat.from(applicationContext)
                .notify(kind.hashCode() + NOTIFICATION_ID_BASE, notification)
        }
        return Result.success()
    }

    companion object {
        /**
         * Input-data key under which whoever enqueues this work must put KIND_7D or KIND_1D.
         */
        const val KEY_KIND = "kind"

        const val KIND_7D = "membership_reminder_7d"
        const val KIND_1D = "membership_reminder_1d"
        private const val CHANNEL_ID_REMINDERS = "membership_reminders"
        private const val NOTIFICATION_ID_BASE = 14_200
    }
}
