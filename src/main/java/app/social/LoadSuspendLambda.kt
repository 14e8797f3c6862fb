/*
 * Runs one of three loading jobs as a SuspendLambda subclass, chosen by variant. Variant 0
 * collects a FeedViewModel's deep link flow; variants 1 and 2 run a block inside coroutineScope
 * for a UserFavoritesViewModel or a FavoritesViewModel. invoke builds a fresh copy through create
 * and starts it. invokeSuspend launches the job with this object as its continuation and, if the
 * job suspends, is called again on resume, when the label routes it to just unwrapping the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.social

import androidx.lifecycle.ViewModel
import app.navigation.RootCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * viewModel must match the type the variant expects, or the casts in create and invokeSuspend
 * throw ClassCastException.
 */
class LoadSuspendLambda(
    private val viewModel: ViewModel,
    completion: Continuation<Any?>?,
    private val variant: Int
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * 0 before the job starts and 1 once it has been launched; any other value is rejected on
     * resume.
     */
    private var label = 0

    override fun create(
        value: Any?,
        completion: Continuation<*>
    ): Continuation<Unit> = when (variant) {
        0 -> LoadSuspendLambda(viewModel as FeedViewModel, completion as Continuation<Any?>, 0)
        1 -> LoadSuspendLambda(viewModel as UserFavoritesViewModel, completion as Continuation<Any?>, 1)
        else -> LoadSuspendLambda(viewModel as FavoritesViewModel, completion as Continuation<Any?>, 2)
    }

    /**
     * Each call builds a new instance so label starts at 0, then runs it at once with a success
     * result.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? =
        (create(p1, p2) as LoadSuspendLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Label 1: the suspending call below has finished and resumed this lambda.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Rethrows a failure the job resumed with; otherwise the lambda completes with Unit.
            result.getOrThrow()
            return Unit
        }
        // Each branch starts its suspending call with this lambda as the continuation.
        when (variant) {
            0 -> {
                result.getOrThrow()
                val vm = viewModel as FeedViewModel
                val deepLinkFlow = vm.deepLinks.deepLinkFlow
                val collector = RootCollector(vm, 17)
                val collectDeepLinks: suspend () -> Unit = { deepLinkFlow.collect(collector) }
                // Set before starting, so a later resume takes the label 1 path instead of
                // relaunching.
                label = 1
                if (collectDeepLinks.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                result.getOrThrow()
                val block = FavoritesLoadCoroutine(viewModel as UserFavoritesViewModel, null, 2)
                    as suspend CoroutineScope.() -> Any?
                val loadFavorites: suspend () -> Any? = { coroutineScope(block) }
                label = 1
                if (loadFavorites.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            else -> {
                result.getOrThrow()
                val block = androidx.lifecycle.g0_2(viewModel as FavoritesViewModel, null, 10)
                    as suspend CoroutineScope.() -> Any?
                val loadFeedEntries: suspend () -> Any? = { coroutineScope(block) }
                label = 1
                if (loadFeedEntries.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
        }
        // Reached when the started job finished without suspending.
        return Unit
    }
}
