/*
 * Computes a 0 to 1 value from the live layout of a lazy list. It finds the visible item whose key
 * equals key and measures its offset from the viewport start. Reading listState on each call means
 * every invocation reflects the current scroll.
 */
package app.event;

// Reveal progress of the item with the given key: 1 at the viewport start,
// falling to 0 once it is maxOffset away from it.
public final class ItemScrollProgress implements kotlin.jvm.functions.Function0<Object> {
    public final float maxOffset;
    public final androidx.compose.foundation.lazy.LazyListState listState;
    public final String key;

    public ItemScrollProgress(androidx.compose.foundation.lazy.LazyListState listState, float maxOffset, String key) {
        this.listState = listState;
        this.maxOffset = maxOffset;
        this.key = key;
    }

    @Override
    public Object invoke() {
        androidx.compose.foundation.lazy.LazyListLayoutInfo snapshot = listState.getLayoutInfo();
        androidx.compose.foundation.lazy.LazyListItemInfo found = null;
        for (androidx.compose.foundation.lazy.LazyListItemInfo candidate : snapshot.getVisibleItemsInfo()) {
            // The first visible item whose key equals key is used; if it has scrolled out of view,
            // the loop finds nothing.
            if (candidate.getKey().equals(key)) {
                found = candidate;
                break;
            }
        }
        if (found != null) {
            float distance = found.getOffset() - snapshot.getViewportStartOffset();
            // Worked example: with maxOffset 200, a distance of 50 gives 1 - 0.25 = 0.75. A
            // distance of 300 gives -0.5, which is clamped to 0. A negative distance gives more
            // than 1, which is clamped to 1.
            float progress = 1.0f - (distance / maxOffset);
            return Float.valueOf(kotlin.ranges.RangesKt.coerceIn(progress, 0.0f, 1.0f));
        }
        // An item that is not visible yields 0, the same as one fully past maxOffset.
        return 0.0f;
    }
}
