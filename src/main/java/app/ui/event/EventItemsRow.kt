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
        // Keys combine the item id with its index, so they stay unique within the row even when
        // ids repeat.
        itemsIndexed(items, key = { index, item -> "${item.id}#$index" }) { index, _ ->
            EventItemContent(items, ids, title, selectedIndex, onSelect, index)
        }
    }
}
