package app.ui.common

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The message a list shows in place of its items when it has none (AlbumDetailComposables.emptyTracksMessage). */
@Composable
fun EmptyStateText(text: String) {
    Text(text)
}
