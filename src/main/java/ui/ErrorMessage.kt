package ui

import androidx.compose.runtime.Composable
import com.ixrolin.xiang.ui.Retry

/** A list's load error: its message and a retry button (AlbumsContent, PlaylistsContent). */
@Composable
fun ErrorMessage(message: String, onRetry: () -> Unit) {
    Retry(message, onRetry = onRetry)
}
