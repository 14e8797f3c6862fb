package app.liveevent

import android.content.Context
import com.ixrolin.xiang.core.liveevent.LiveEventSyncWorker

/**
 * LiveEventScheduler 封装了 liveevent 调度 能力，向上层提供稳定的调用入口。
 */
object LiveEventScheduler {
  /**
   * The triggers set is never filled, so an empty set is always passed on.
   */
  fun buildConstraints(): f8.e_2 {
    val triggers = LinkedHashSet<Any?>()
    val request = p8.e_2(null)
    val triggerSet = triggers.toSet()
    // 网络类型取值 2，其余条件均不要求
    return f8.e_2(request, 2, false, false, false, false, -1L, -1L, triggerSet)
  }

  fun scheduleLiveEventSync(context: Context) {
    val builder: f8.l0_2 = f8.y_2(LiveEventSyncWorker::class.java, 0)
    val constraints = buildConstraints()
    (builder.b as o8.q_2).j = constraints
    val values = LinkedHashMap<String, Any?>()
    // This is the only input value, and it is always true.
    values["reschedule_alarms"] = true
    val inputData = f8.i_2(values)
    android.support.v4.media.session.h_2.T(inputData)
    (builder.b as o8.q_2).e = inputData
    val request = builder.b() as f8.z_2
    val workManager = g8.s_2.T(context)
    // Every call enqueues under the single name "liveevent-sync".
    workManager.t("liveevent-sync", 1, request)
  }
}
