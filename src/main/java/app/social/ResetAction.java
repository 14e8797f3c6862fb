/*
 * Click handlers that clear one nullable field of the FeedViewModel's ActivityFeedState. Variant 0
 * clears the editor-open activity id and any other variant clears the scroll target id. Each
 * update copies the rest of the state unchanged.
 */
package app.social;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ResetAction implements Function0 {
    public final int variant;
    public final FeedViewModel viewModel;

    public ResetAction(FeedViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                MutableStateFlow<ActivityFeedState> state = this.viewModel.getMutableState();
                ActivityFeedState value;
                // mask 95 keeps every property except the sixth, which is cleared
                while (!state.compareAndSet(value = state.getValue(),
                        value.copy(value.getDayGroups(), value.isLoading(), value.isLoadingMore(), value.getHasMore(), value.getScrollTargetActivityId(), null, value.isSubmittingComment()))) {}
                return Unit.INSTANCE;
            }
            default: {
                MutableStateFlow<ActivityFeedState> state = this.viewModel.getMutableState();
                ActivityFeedState value;
                // mask 111 keeps every property except the fifth, which is cleared
                while (!state.compareAndSet(value = state.getValue(),
                        value.copy(value.getDayGroups(), value.isLoading(), value.isLoadingMore(), value.getHasMore(), null, value.getEditorOpenActivityId(), value.isSubmittingComment()))) {}
                return Unit.INSTANCE;
            }
        }
    }
}
