/*
 * Renders the item at index as a WorkListItem, focused when it is the selected one; tapping passes
 * that index to onSelect.
 */
package app.ui.event

import androidx.compose.runtime.Composable

@Composable
fun EventItemContent(
    items: ArrayList<Identifiable>,
    ids: List<Int?>,
    title: String,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    index: Int,
) {
    val item = items[index]
    // Null when ids has no entry at this index.
    val imageResId = ids.getOrNull(index)
    val isFocused = index == selectedIndex
    WorkListItem(item, imageResId, title, isFocused) { onSelect(index) }
}
