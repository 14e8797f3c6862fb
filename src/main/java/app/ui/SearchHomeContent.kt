/*
 * Builds the search home screen as one lazy list: recent history under a header with a clear
 * action, then rows of curated composers, performers and works, then an events area chosen by
 * screenState. Each block is skipped when its list is empty. Every item has a fixed string key or
 * the history entry id, so items keep their identity as sections appear or vanish. The events area
 * shows placeholders while loading, a carousel when events are ready, or an empty or error
 * message, the latter with a retry action.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import app.person.ui.EmptySuggestionsState
import app.person.ui.ErrorState
import app.person.ui.EmptyQueryState as LoadingState
import app.person.ui.ReadyEvents
import app.person.ui.ScreenState
import app.search.ui.emptySuggestions as EmptySuggestions
import app.search.ui.historyHeader as HistoryHeader
import com.ixrolin.xiang.data.dto.CuratedComposerDto as CuratedComposer
import com.ixrolin.xiang.data.dto.CuratedPerformerDto as CuratedPerformer
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.WorkSuggestionDto as CuratedWork

@Composable
internal fun SearchHomeContent(
    history: List<HistoryEntry>,
    curatedComposers: List<CuratedComposer>,
    curatedPerformers: List<CuratedPerformer>,
    curatedWorks: List<CuratedWork>,
    screenState: ScreenState,
    onClearHistory: () -> Unit,
    onHistoryClick: (HistoryEntry) -> Unit,
    onComposerClick: (CuratedComposer) -> Unit,
    onPerformerClick: (CuratedPerformer) -> Unit,
    onWorkClick: (CuratedWork) -> Unit,
    events: List<EventDto>,
    onEventClick: (EventDto) -> Unit,
    onRetry: () -> Unit,
) {
    LazyColumn {
        if (history.isNotEmpty()) {
            item(key = "history:header") {
                HistoryHeader(onClear = onClearHistory)
            }
            // History ids must be unique, since LazyColumn rejects duplicate keys.
            items(history, key = { it.id }) { entry ->
                HistoryRow(entry = entry, onClick = onHistoryClick)
            }
        }
        if (curatedComposers.isNotEmpty()) {
            item(key = "curated:composers") {
                CuratedComposersRow(composers = curatedComposers, onClick = onComposerClick)
            }
        }
        if (curatedPerformers.isNotEmpty()) {
            item(key = "curated:performers") {
                CuratedPerformersRow(performers = curatedPerformers, onClick = onPerformerClick)
            }
        }
        if (curatedWorks.isNotEmpty()) {
            item(key = "curated:works") {
                CuratedWorksRow(works = curatedWorks, onClick = onWorkClick)
            }
        }
        // The events shown come from screenState, and each state adds its own set of items.
        when (screenState) {
            is LoadingState -> {
                // Uses the same key as the ready header, so the header keeps its identity when
                // loading turns into ready.
                item(key = "events:header") { EventsHeader(isLoading = true) }
                // Five placeholders keyed by index 0 to 4, so their keys never clash.
                items(5, key = { index -> "events:placeholder:$index" }) { EventCardPlaceholder() }
            }
            is ReadyEvents -> {
                // Ready with an empty list adds nothing, not even the header.
                if (screenState.events.isNotEmpty()) {
                    item(key = "events:header") { EventsHeader(isLoading = false) }
                    item(key = "events:carousel") {
                        EventsCarousel(events = screenState.events, onClick = onEventClick)
                    }
                }
            }
            is EmptySuggestionsState -> {
                item(key = "suggest:empty") { EmptySuggestions() }
            }
            is ErrorState -> {
                item(key = "suggest:error") {
                    // The error state itself is passed on, and onRetry is wired to its retry
                    // action.
                    ErrorMessage(state = screenState, onRetry = onRetry)
                }
            }
        }
    }
}
