package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixrolin.xiang.ui.Retry

/*
 * The empty and error states app.event.CalendarPullToRefreshContent calls, declared nowhere in the
 * first commit: the shell's stand-in event screens drew them (moved here from
 * com.ixrolin.xiang.ui.EventsScreens; the error state is the shell's Retry).
 */

/** A list with nothing to show: its [title] and, when there is one, a [subtitle]. */
@Composable
fun EmptyContent(title: String, subtitle: String?) {
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, style = MaterialTheme.typography.titleMedium)
        subtitle?.let { Text(it, Modifier.padding(top = 8.dp), style = MaterialTheme.typography.bodyMedium) }
    }
}

/** A load error's [message] with the retry button. */
@Composable
fun ErrorContent(message: String, onRetry: () -> Unit) = Retry(message, onRetry = onRetry)
