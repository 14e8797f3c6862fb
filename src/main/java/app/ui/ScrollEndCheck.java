package app.ui;

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.State;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ScrollEndCheck implements Function0 {
    public final int mode;
    public final LazyGridState listState;
    public final State itemsProvider;

    /**
     * Mode 0 expects the provider to hold a UiState and any other mode a RecordingsUiState; a
     * mismatch throws ClassCastException. (The compiled form types itemsProvider MutableState; a
     * collected State serves the same reads.)
     */
    public ScrollEndCheck(LazyGridState listState, State itemsProvider, int mode) {
        this.mode = mode;
        this.listState = listState;
        this.itemsProvider = itemsProvider;
    }

    @Override
    public final Object invoke() {
        // True once the last visible item is within four of the end of the list.
        switch (mode) {
            case 0: {
                LazyGridItemInfo lastVisible = (LazyGridItemInfo) CollectionsKt.lastOrNull((List) this.listState.getLayoutInfo().getVisibleItemsInfo());
                // No visible item counts as index 0, so four or fewer items report true. With 20
                // items, index 16 is the first true.
                int index = lastVisible != null ? lastVisible.getIndex() : 0;
                return index >= ((UiState) this.itemsProvider.getValue()).getItems().size() - 4;
            }
            default: {
                LazyGridItemInfo lastVisible = (LazyGridItemInfo) CollectionsKt.lastOrNull((List) this.listState.getLayoutInfo().getVisibleItemsInfo());
                int index = lastVisible != null ? lastVisible.getIndex() : 0;
                return index >= ((RecordingsUiState) this.itemsProvider.getValue()).getItems().size() - 4;
            }
        }
    }
}
