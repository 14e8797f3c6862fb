package app.social;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import sg.b1_2;

/**
 * Clears one property of the feed UI state. Variant 0 clears the sixth property, and other
 * variants clear the fifth.
 */
public final class ResetAction implements Function0 {
    public final int variant;
    public final FeedViewModel viewModel;

    public ResetAction(FeedViewModel feedViewModel, int i) {
        this.variant = i;
        this.viewModel = feedViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                b1_2 state = this.viewModel.state;
                Object value;
                // mask 95 keeps every property except the sixth, which is cleared
                while (!state.j(value = state.getValue(),
                        FeedUiState.copy$default((FeedUiState) value, null, false, false, false, null, null, false, 95))) {}
                return Unit.INSTANCE;
            }
            default: {
                b1_2 state = this.viewModel.state;
                Object value;
                // mask 111 keeps every property except the fifth, which is cleared
                while (!state.j(value = state.getValue(),
                        FeedUiState.copy$default((FeedUiState) value, null, false, false, false, null, null, false, 111))) {}
                return Unit.INSTANCE;
            }
        }
    }
}
