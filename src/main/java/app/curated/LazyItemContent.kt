/*
 * Draws one block of a work detail page from a shared WorkDetailContent, picked by the integer
 * kind given at construction. Kinds 0 to 2 hand the live status, the chronicle or the podcast
 * episodes to AppUtils sections, and any other kind shows the title in its own vertically
 * scrolling column.
 */
package app.curated

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.event3.AppUtils

/**
 * Item content of the work detail list; kind 3 is the content of the share bottom sheet.
 */
class LazyItemContent(
    val state: WorkDetailContent,
    val kind: Int,
) {
    @Composable
    operator fun invoke(scope: Any) {
        // Only 0, 1 and 2 have their own branches, so any other kind, negative ones included,
        // falls to the title column; kind 7 draws the same as kind 3.
        when (kind) {
            0 -> AppUtils.liveStatusSection(
                section = state.liveStatus,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 4.dp),
            )
            1 -> AppUtils.ChronicleDisplay(
                chronicle = state.chronicle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 8.dp),
            )
            2 -> AppUtils.podcastSection(
                episodes = state.podcastEpisodes,
                modifier = Modifier.padding(top = 16.dp),
            )
            else -> Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                Text(
                    text = state.title,
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
                    style = MaterialTheme.typography.bodyLarge,
                )
                // Leaves 32dp of empty space below the title at the end of the scrolling column.
                Spacer(Modifier.height(32.dp))
            }
        }
    }
}
