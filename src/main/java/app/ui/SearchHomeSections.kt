/*
 * Builds the search home's rows as small stateless composables: a history row, curated composer,
 * performer and work rows, the events header, a placeholder card for loading events, the events
 * list and an error with a retry button. Each one takes its data and a click callback and hands
 * the tapped item back unchanged. Composers and performers share the private NameRow, which turns
 * name and item pairs into a horizontally scrolling row of text buttons.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.person.ui.ErrorState
import app.search.ui.headerText
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.CuratedComposerDto as CuratedComposer
import com.ixrolin.xiang.data.dto.CuratedPerformerDto as CuratedPerformer
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.WorkSuggestionDto as CuratedWork
import com.ixrolin.xiang.ui.Retry
import com.ixrolin.xiang.ui.Row2

/*
 * The search home's rows that SearchHomeContent adds, in plain Material3 (moved from the shell's
 * stand-in Search tab).
 */

/** A search-history entry: its id is the query, which the history holds once. */
data class HistoryEntry(val id: String)

@Composable
internal fun HistoryRow(entry: HistoryEntry, onClick: (HistoryEntry) -> Unit) {
    Row2(entry.id, null) { onClick(entry) }
}

@Composable
internal fun CuratedComposersRow(composers: List<CuratedComposer>, onClick: (CuratedComposer) -> Unit) {
    Column {
        headerText(R.string.search_suggestions_find_composers_header)
        // Each label is name_zh when present, else name_en. It is paired with its item so that a
        // tap returns the whole DTO, not the label.
        NameRow(composers.map { (it.name_zh ?: it.name_en) to it }, onClick)
    }
}

@Composable
internal fun CuratedPerformersRow(performers: List<CuratedPerformer>, onClick: (CuratedPerformer) -> Unit) {
    Column {
        headerText(R.string.search_suggestions_find_performers_header)
        NameRow(performers.map { (it.name_zh ?: it.name_en) to it }, onClick)
    }
}

@Composable
internal fun CuratedWorksRow(works: List<CuratedWork>, onClick: (CuratedWork) -> Unit) {
    Column {
        headerText(R.string.search_suggestions_find_works_header)
        // The title falls back from titleZh to titleEn to mbid, so a work with no titles shows its
        // mbid. The second line is the composer's Chinese name, else the English name, and may be
        // null.
        works.forEach { w -> Row2(w.titleZh ?: w.titleEn ?: w.mbid, w.composerNameZh ?: w.composerNameEn) { onClick(w) } }
    }
}

/** The events header; the same while the events load. */
@Composable
internal fun EventsHeader(isLoading: Boolean) {
    headerText(R.string.search_suggestions_find_events_header)
}

/** An empty card in the place of an event still loading. */
@Composable
internal fun EventCardPlaceholder() {
    // Padding comes before height and background, so the 48 dp rounded fill sits inside 20 dp side
    // and 8 dp vertical margins.
    Box(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp).height(48.dp)
        .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(8.dp)))
}

@Composable
internal fun EventsCarousel(events: List<EventDto>, onClick: (EventDto) -> Unit) {
    Column {
        // Events are deduplicated by id, keeping the first of each. The title falls back from
        // display_title to title_zh to title_en to the id, so an event with no titles shows its
        // id.
        events.distinctBy { it.id }.forEach { e -> Row2(e.display_title ?: e.title_zh ?: e.title_en ?: e.id, e.event_date) { onClick(e) } }
    }
}

@Composable
internal fun ErrorMessage(state: ErrorState, onRetry: () -> Unit) {
    Retry(state.message, R.string.search_retry, onRetry)
}

@Composable
private fun <T> NameRow(names: List<Pair<String, T>>, onClick: (T) -> Unit) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp), modifier = Modifier.padding(horizontal = 16.dp)) {
        // Each pair is destructured into its label and item. With no key given, the row tracks
        // buttons by position.
        items(names) { (name, item) -> TextButton(onClick = { onClick(item) }) { Text(name) } }
    }
}
