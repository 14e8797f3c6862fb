/*
 * Zero-argument click handler that always sets the captured share state to false first. It then
 * acts on the view model according to kind: kind 0 shares to
 * ShareChannel.Chat, kind 1 to Timeline, and any other value starts a new
 * EventDetailCoroutine.
 */
package app.event;

import app.share.ShareChannel;

public final class ShareClickAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final EventDetailViewModel viewModel;
    public final androidx.compose.runtime.MutableState shareState$delegate;

    public ShareClickAction(EventDetailViewModel viewModel, androidx.compose.runtime.MutableState shareState, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.shareState$delegate = shareState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.shareState$delegate.setValue(Boolean.FALSE);
                this.viewModel.shareEvent(ShareChannel.Chat);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.shareState$delegate.setValue(Boolean.FALSE);
                this.viewModel.shareEvent(ShareChannel.Timeline);
                return kotlin.Unit.INSTANCE;
            default:
                this.shareState$delegate.setValue(Boolean.FALSE);
                // The coroutine is built from the view model, null and selector 4. It is passed to
                // launch together with the viewModelScope of the same view model (selector 4 = submitReport).
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this.viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new EventDetailCoroutine(this.viewModel, null, 4));
                return kotlin.Unit.INSTANCE;
        }
    }
}
