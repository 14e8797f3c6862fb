package app.ui;

import app.compose.lazy.c0_2;

import java.util.List;

import y0.f2_2;
import y0.v0_2;

public final class ScrollEndCheck implements dg.a_2 {
    public final int mode;
    public final c0_2 listState;
    public final f2_2 itemsProvider;

    /**
     * Mode 0 expects the provider to hold a UiState and any other mode a RecordingsUiState; a
     * mismatch throws ClassCastException.
     */
    public ScrollEndCheck(c0_2 listState, v0_2 itemsProvider, int mode) {
        this.mode = mode;
        this.listState = listState;
        this.itemsProvider = itemsProvider;
    }

    @Override
    public final Object invoke() {
        // True once the last visible item is within four of the end of the list.
        switch (mode) {
            case 0: {
                e0.t_2 lastVisible = (e0.t_2) rf.m.i0((List) this.listState.g().g);
                // No visible item counts as index 0, so four or fewer items report true. With 20
                // items, index 16 is the first true.
                int index = lastVisible != null ? lastVisible.a : 0;
                return index >= ((UiState) this.itemsProvider.getValue()).items.size() - 4;
            }
            default: {
                e0.t_2 lastVisible = (e0.t_2) rf.m.i0((List) this.listState.g().g);
                int index = lastVisible != null ? lastVisible.a : 0;
                return index >= ((RecordingsUiState) this.itemsProvider.getValue()).items.size() - 4;
            }
        }
    }
}
