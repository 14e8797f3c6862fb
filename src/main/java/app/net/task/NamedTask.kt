package app.net.task

import okhttp3.internal.concurrent.TaskQueue

/**
 * The daemon flag comes from the subclass; PooledTask always passes true.
 */
abstract class NamedTask(
    @JvmField val name: String,
    @JvmField val daemon: Boolean
) {
    /** Owning queue, or null. */
    @JvmField var owner: TaskQueue? = null
    @JvmField
    var nextRunNanos: Long = -1L

    /** Returns the delay in nanoseconds until the next run, or -1 to cancel. */
    abstract fun runOnce(): Long

    /**
     * Logs and debug output show the task name.
     */
    override fun toString(): String = name
}
