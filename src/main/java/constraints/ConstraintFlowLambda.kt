/*
 * Builds small suspend lambdas: one emits a chosen player into a flow, one runs a social task on a
 * holder's value, and one marks a flag around a player's await.
 */
package constraints

import app.geometry.OffsetValue
import app.player.MusicPlayer
import app.social.SocialTaskLambda
import app.state.MutableState
import app.ui.common.ValueHolder
import app.ui.coroutine.CoroutineState
import app.ui.coroutine.CoroutineStateInput
import app.ui.values.TaskValue
import kotlinx.coroutines.flow.FlowCollector

/**
 * An empty array also emits the default.
 */
val emitFirstPlayer: suspend FlowCollector<PlaybackPlayer>.(
    remaining: Array<out PlaybackPlayer>
) -> Unit = { remaining ->
    // Emits the first value that differs from the default one, else the default.
    emit(remaining.firstOrNull { it != UiHelper.workerThread } ?: UiHelper.workerThread)
}

/**
 * holder.value must be a TaskValue or the cast throws ClassCastException; the input is unused.
 */
fun runSocialTask(
    holder: ValueHolder,
    task: SocialTaskLambda
): suspend CoroutineState.(input: CoroutineStateInput) -> Unit = {
    task.invoke(holder.value as TaskValue)
}

fun playWhileFlagged(
    flag: MutableState<Boolean?>
): suspend MusicPlayer.(offset: OffsetValue) -> Unit = {
    flag.value = true
    await()
    flag.value = false
}
