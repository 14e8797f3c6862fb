package app.async

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * Label of a dropdown menu option; the selected option ([isSelected] == true)
 * is rendered with [FontWeight.Bold].
 */
@Composable
fun MenuItemText(label: String, isSelected: Boolean) {
    // Only the font weight marks the selected row.
    Text(
        text = label,
        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
    )
}
