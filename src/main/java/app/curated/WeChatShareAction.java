/*
 * Runs one of two share actions when invoked with no arguments: kind 0 shares the work through
 * ShareChannel.Chat, any other kind through ShareChannel.Timeline. Either way it then sets state
 * to false, after shareWork returns, and returns Unit.
 */
package app.curated;

import app.share.ShareChannel;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class WeChatShareAction implements Function0 {
    public final int kind;
    public final WorkDetailViewModel viewModel;
    public final MutableState state;

    public WeChatShareAction(WorkDetailViewModel viewModel, MutableState state, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.shareWork(ShareChannel.Chat);
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            default:
                this.viewModel.shareWork(ShareChannel.Timeline);
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
        }
    }
}
