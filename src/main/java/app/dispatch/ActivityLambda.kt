/*
 * Builds one of four objects tied to owner, chosen by kind: a saved-state view-model factory built
 * from owner's extras, a direct fully-drawn report, a fully-drawn reporter, or a back dispatcher.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.SavedStateViewModelFactory
import app.functions.Action

class ActivityLambda(
    val owner: HomeUiState,
    val kind: Int,
) : Action {
    override operator fun invoke(): Any {
        when (kind) {
            0 -> return SavedStateViewModelFactory(owner.application, owner, owner.intent?.extras)
            1 -> {
                owner.reportFullyDrawn()
                return Unit
            }
            // The reporter gets a kind-1 instance, so invoking it calls owner.reportFullyDrawn and
            // returns Unit.
            2 -> return AlbumDetailLoaded(owner.reportFullyDrawnExecutor, ActivityLambda(owner, 1))
            else -> {
                val dispatcher = BackInvokerDispatcher(BackDispatcherLambda(owner, 1))
                // Below API 33 the dispatcher is returned without any observer being registered.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        // Register from the main thread.
                        Handler(Looper.getMainLooper()).post(TaskRunnable(0, owner, dispatcher))
                    } else {
                        HomeUiState.addObserverForBackInvoker(owner, dispatcher)
                    }
                }
                return dispatcher
            }
        }
    }
}
