/*
 * Dispatches a three-argument callback to one of five branches chosen by kind: starting a submit
 * coroutine in a view model's scope (kind 0 or any kind above 3), passing a throwable to an error
 * handler, or calling into the target object directly. Each branch casts target and arguments to
 * the types it expects, so a kind that does not match the objects passed fails with a
 * ClassCastException.
 */
package app.event

import androidx.lifecycle.viewModelScope
import app.comment.CommentSubmitJob
import app.social.FeedViewModel
import app.navigation.ErrorHandler
import app.timeline.TimelineEntry
import app.timeline.Visibility
import kotlinx.coroutines.launch

// Three-argument callback; [kind] selects the target and how the arguments are used.
class ActionDispatcher(
    val target: Any?,
    val kind: Int,
) : (Any?, Any?, Any?) -> Unit {

    /**
     * Always builds a kind-2 dispatcher around the given target.
     */
    constructor(mutex: xg.c_2, owner: xg.b_2) : this(mutex, 2)

    override fun invoke(first: Any?, second: Any?, third: Any?) {
        when (kind) {
            0 -> {
                val viewModel = target as EventDetailViewModel
                val number = first as Int?
                val text = second as String
                val flag = third as Boolean
                // The job runs in the view model's scope, so it is cancelled when that view model
                // is cleared; number may be null here.
                viewModel.viewModelScope.launch(block = EventSubmitJob(viewModel, number, text, flag, null))
            }
            1 -> {
                val handler = target as ErrorHandler
                handler.invoke(first as Throwable)
            }
            2 -> {
                val mutex = target as xg.c_2
                // This branch ignores all three arguments; the static field is reset to null on
                // this target before e is called.
                xg.c_2.h.set(mutex, null)
                mutex.e(null)
            }
            3 -> {
                val semaphore = target as xg.h_2
                semaphore.b()
            }
            else -> {
                val viewModel = target as FeedViewModel
                val entry = first as TimelineEntry
                val text = second as String
                val vis = third as Visibility
                val key = entry.key
                // Entries with a null key are dropped without notice, so no comment job starts for
                // them.
                if (key != null) {
                    viewModel.viewModelScope.launch(block = CommentSubmitJob(viewModel, key, text, vis, null))
                }
            }
        }
    }
}
