package app.curated;

import app.share.ShareChannel;

import dg.a_2;

import y0.v0_2;

/**
 * Share-menu action. Kind 0 shares the work to a WeChat session and any other kind shares it to
 * the WeChat timeline.
 */
public final class WeChatShareAction implements a_2 {
    public final int kind;
    public final WorkDetailViewModel viewModel;
    public final v0_2 state;

    public WeChatShareAction(WorkDetailViewModel viewModel, v0_2 state, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ShareChannel shareChannel = ShareChannel.WECHAT_SESSION;
                this.viewModel.shareWork(shareChannel);
                // In both branches the share is requested first, and the menu state is then set to
                // false.
                Boolean showShareMenu = Boolean.FALSE;
                this.state.setValue(showShareMenu);
                return qf.x_2.a;
            default:
                ShareChannel shareChannel2 = ShareChannel.WECHAT_TIMELINE;
                this.viewModel.shareWork(shareChannel2);
                Boolean showShareMenu2 = Boolean.FALSE;
                this.state.setValue(showShareMenu2);
                return qf.x_2.a;
        }
    }
}
