package app.playback2

import androidx.compose.foundation.lazy.LazyListScope

/** Adds [count] items to a lazy row, each built from [entries] with the given callbacks. */
internal fun <T> LazyListScope.entryItems(
    count: Int,
    entries: List<T>,
    onClick: (T) -> Unit,
    onLongClick: (T) -> Unit,
) {
    // [count] must not exceed entries.size, or the index lookup throws.
    items(count) { index ->
        EntryChip(entries[index], onClick, onLongClick)
    }
}
