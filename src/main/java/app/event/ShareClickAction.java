/*
 * Zero-argument click handler that always sets the captured share state to false first. It then
 * acts on the view model according to $r8$classId: selector 0 shares to
 * ShareChannel.WECHAT_SESSION, selector 1 to WECHAT_TIMELINE, and any other value starts a new
 * EventDetailCoroutine.
 */
package app.event;

import app.share.ShareChannel;

public final class ShareClickAction implements dg.a_2 {
    public final int $r8$classId;
    public final EventDetailViewModel viewModel;
    public final y0.v0_2 shareState$delegate;

    public ShareClickAction(EventDetailViewModel eventDetailViewModel, y0.v0_2 mutableState, int i) {
        this.$r8$classId = i;
        this.viewModel = eventDetailViewModel;
        this.shareState$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.shareState$delegate.setValue(Boolean.FALSE);
                this.viewModel.shareEvent(ShareChannel.WECHAT_SESSION);
                return qf.x_2.a;
            case 1:
                this.shareState$delegate.setValue(Boolean.FALSE);
                this.viewModel.shareEvent(ShareChannel.WECHAT_TIMELINE);
                return qf.x_2.a;
            default:
                this.shareState$delegate.setValue(Boolean.FALSE);
                EventDetailViewModel eventDetailViewModel = this.viewModel;
                // The coroutine is built from the view model, null and selector 4. It is passed to
                // pg.b0_2.v together with androidx.lifecycle.o0_2.i of the same view model.
                pg.b0_2.v(androidx.lifecycle.o0_2.i(eventDetailViewModel), null, null, new EventDetailCoroutine(eventDetailViewModel, null, 4), 3);
                return qf.x_2.a;
        }
    }
}
