/*
 * Launches constraint tracking for a work spec on a new coroutine owned by a fresh job, which is
 * returned so the caller can stop it.
 */
package constraints

import app.dispatch3.Logger2
import app.path.PathBuilder
import app.ui.common.WorkSpec
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object ConstraintsTracking {
    const val DEBOUNCE_MS: Long = 1000
    val TAG: String = Logger2.tagWithPrefix("WorkConstraintsTracker")

    /**
     * The job has no parent, so tracking runs until it finishes or this job is cancelled.
     */
    fun PathBuilder.trackConstraints(
        workSpec: WorkSpec?,
        dispatcher: CoroutineDispatcher,
        listener: ConstraintsListener
    ): CompletableJob = Job().also { job ->
        CoroutineScope(dispatcher + job).launch {
            trackConstraints(
                workSpec = workSpec,
                listener = listener
            )
        }
    }
}
