package viewmodel

import app.cancellation.CodedCancellationException

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * Runs [block] on [receiver] while holding the mutex. A running mutation of lower
 * priority is cancelled; a running one of higher priority makes this call fail.
 */
internal suspend fun <T, R> PriorityMutex.mutateWith(
    receiver: T,
    priority: MutationPriority,
    block: suspend T.() -> R,
): R = coroutineScope {
    val mutation = ActiveMutation(priority, coroutineContext[Job]!!)
    while (true) {
        val current = currentMutation.get()
        // Strict comparison: an equal priority takes over from the running mutation, and only a
        // strictly higher one rejects this call.
        if (current != null && mutation.priority < current.priority) {
            throw CancellationException("Current mutation had a higher priority")
        }
        // Retries when another caller swapped the slot between the read and the write, so exactly
        // one mutation wins each swap.
        if (currentMutation.compareAndSet(current, mutation)) {
            // The displaced mutation's job is cancelled only after this one owns the slot, so it
            // cannot clear the slot on its way out.
            current?.job?.cancel(CodedCancellationException("Mutation interrupted", 3))
            break
        }
    }
    mutex.withLock {
        try {
            receiver.block()
        } finally {
            // Clears the slot only if it still holds this mutation; a newer one that displaced it
            // keeps its entry.
            currentMutation.compareAndSet(mutation, null)
        }
    }
}
