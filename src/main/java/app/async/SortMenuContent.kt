package app.async

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * The [DropdownMenuItem] rows of a sort dropdown.
 *
 * [options]          The list of [Pair]s to show, in display order.
 * [onOptionSelected] Called with the chosen value when the user taps a row.
 * [selectedValue]    The currently active value — rendered in bold.
 * [expanded]         The menu's expanded state, closed after a selection.
 */
@Composable
fun <T> ColumnScope.SortMenuContent(
    options: List<Pair<T, String>>,
    onOptionSelected: (T) -> Unit,
    selectedValue: T,
    expanded: MutableState<Boolean>,
) {
    options.forEach { (value, label) ->
        val onClick = remember(onOptionSelected, value) {
            {
                onOptionSelected(value)
                // Runs after the callback, so choosing any row always closes the menu.
                expanded.value = false
            }
        }
        DropdownMenuItem(
            text = {
                MenuItemText(label = label, isSelected = value == selectedValue)
            },
            onClick = onClick,
        )
    }
}
