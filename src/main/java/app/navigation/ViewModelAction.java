/*
 * Exposes two view model operations as no-argument actions chosen by kind: one starts a coroutine
 * in the view model's scope, the other calls MainViewModel.startBadgeObservers.
 */
package app.navigation;

public final class ViewModelAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MainViewModel viewModel;

    public ViewModelAction(MainViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 launches ViewModelLaunchBlock (index 1). Every other kind, negatives included,
        // calls startBadgeObservers.
        switch (kind) {
            case 0:
                // launch returns at once without waiting for the block to finish. The job is tied
                // to viewModelScope, so it is cancelled when the view model is cleared, and
                // CoroutineStart.DEFAULT schedules it right away.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ViewModelLaunchBlock(viewModel, null, 1));
                return kotlin.Unit.INSTANCE;
            default:
                viewModel.startBadgeObservers();
                return kotlin.Unit.INSTANCE;
        }
    }
}
