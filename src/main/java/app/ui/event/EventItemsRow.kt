package app.ui.event

import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable

@Composable
fun EventItemsRow(
    items: ArrayList<Identifiable>,
    ids: List<Int?>,
    title: String,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
) {
    LazyRow {
        // Item ids are the keys and must be unique within the row. Keys keep item state across
        // reorders.
        itemsIndexed(items, key = { _, item -> item.id }) { index, _ ->
            EventItemContent(items, ids, title, selectedIndex, onSelect, index)
        }
    }
}
