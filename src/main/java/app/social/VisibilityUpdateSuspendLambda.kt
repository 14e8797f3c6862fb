/*
 * Changes an activity's follower visibility optimistically, as a SuspendLambda subclass working on
 * a FeedViewModel. Under the view model's lock, it rewrites the matching entry in pendingEvents
 * and regroups the day groups into the UI state, then sends the patch through the social API. If
 * the request throws, the error goes to Sentry. Under the lock again, the entry is then set to
 * flag and regrouped. invoke copies the lambda through create and starts it, and resumeLabel
 * records whether the block was already launched.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.social

import app.timeline.TimelineDayGrouper
import app.timeline.TimelineEntry
import com.ixrolin.xiang.data.dto.ActivityVisibilityPatchDto
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

internal class VisibilityUpdateSuspendLambda(
    private val viewModel: FeedViewModel,
    visible: Boolean,
    activityId: String,
    flag: Boolean,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    private var resumeLabel = 0
    private var scope: Any? = null
    private val visible: Boolean
    private val activityId: String
    /**
     * Visibility written back to the entry if the request fails.
     */
    private val flag: Boolean

    init {
        this.visible = visible
        this.activityId = activityId
        this.flag = flag
    }

    override fun create(
        value: Any?,
        completion: Continuation<*>
    ): Continuation<Unit> {
        val lambda = VisibilityUpdateSuspendLambda(
            viewModel,
            visible,
            activityId,
            flag,
            completion as Continuation<Any?>
        )
        lambda.scope = value
        return lambda
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as VisibilityUpdateSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Label 1: the visibility update below has finished and resumed this lambda.
        if (resumeLabel != 0) {
            if (resumeLabel != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.getOrThrow()
            return Unit
        }
        result.getOrThrow()
        val applyVisibility: suspend () -> Unit = {
            // 先在 entries 里立即更新可见性，再触发请求。失败时恢复。
            viewModel.eventChannel.withLock {
                val entries = viewModel.pendingEvents
                // Gives -1 when the activity is not in pendingEvents; the state is then left
                // alone, but the request is still sent.
                val idx = entries.indexOfFirst { it.activityId == activityId }
                if (idx >= 0) {
                    entries[idx] = entries[idx].copy(isVisibleToFollowers = visible)
                    // Regroups the whole list. For example, with entries a and b where b's
                    // activityId matches, idx is 1, so only b changes, yet every day group is
                    // rebuilt from both.
                    viewModel.mutableState.update { it.copy(dayGroups = TimelineDayGrouper.groupByDay(entries)) }
                }
            }
            runCatching {
                // runCatching turns any thrown error into a failure, so the rollback runs instead
                // of the exception propagating.
                viewModel.social.api.updateActivityVisibility(
                    activityId,
                    ActivityVisibilityPatchDto(visible)
                )
            }.exceptionOrNull()?.let { error ->
                io.sentry.Sentry.captureException(error)
                viewModel.eventChannel.withLock {
                    val entries = viewModel.pendingEvents
                    val idx = entries.indexOfFirst { it.activityId == activityId }
                    if (idx >= 0) {
                        entries[idx] = entries[idx].copy(isVisibleToFollowers = flag)
                        viewModel.mutableState.update { it.copy(dayGroups = TimelineDayGrouper.groupByDay(entries)) }
                    }
                }
            }
        }
        // Set before launch, so the resume call takes the label 1 branch.
        resumeLabel = 1
        if (applyVisibility.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        return Unit
    }
}
