/*
 * Schedules a one-time live-event sync job through WorkManager. scheduleLiveEventSync builds the
 * request from buildConstraints, attaches input data, and enqueues it uniquely so a newer call
 * takes the place of a pending one.
 */
package app.liveevent

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.ixrolin.xiang.core.liveevent.LiveEventSyncWorker

/**
 * LiveEventScheduler 封装了 liveevent 调度 能力，向上层提供稳定的调用入口。
 */
object LiveEventScheduler {
  fun buildConstraints(): Constraints {
    val triggers = LinkedHashSet<Any?>()
    // The trigger set stays empty, so no content-URI change is attached as a trigger.
    val triggerSet = triggers.toSet()
    // 网络类型取值 2（ordinal + 1: CONNECTED），其余条件均不要求
    return Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, triggerSet.filterIsInstance<Constraints.ContentUriTrigger>().toSet())
  }

  fun scheduleLiveEventSync(context: Context) {
    val builder = OneTimeWorkRequest.Builder(LiveEventSyncWorker::class.java)
    val constraints = buildConstraints()
    builder.setConstraints(constraints)
    val values = LinkedHashMap<String, Any?>()
    values["reschedule_alarms"] = true
    // Each map entry becomes a key-value pair for workDataOf, so the worker receives one boolean,
    // "reschedule_alarms", set to true.
    val inputData = workDataOf(*values.map { it.key to it.value }.toTypedArray())
    builder.setInputData(inputData)
    val request = builder.build()
    val workManager = WorkManager.getInstance(context)
    // Every call enqueues under the single name "liveevent-sync" (policy value 1: REPLACE, as R8 stores enums as ordinal + 1).
    workManager.enqueueUniqueWork("liveevent-sync", ExistingWorkPolicy.REPLACE, request)
  }
}
