package app.event

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.event.ui.dayItem
import app.util.languageKey
import app.util.localizedTextFor
import app.util.pickByLanguage
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.ui.Loading
import java.time.LocalDate

/*
 * The names DateGroupedEventsContent and CalendarPullToRefreshContent call, which the first commit
 * declares nowhere in readable form: the shell's stand-in calendar drew them (moved here from
 * com.ixrolin.xiang.ui.EventsScreens), and StickyDateHeader is the body of the left-out compiled
 * lambda class of that name.
 */

/** The list while the first page loads: the spinner, filling the list. */
internal fun LazyListScope.calendarSkeletonItems() {
    item(key = "__loading__") { Loading(Modifier.fillParentMaxSize()) }
}

/**
 * The loaded calendar's items: [DateGroupedEventsContent] over the day groups. Opening and hiding an
 * event go to [selection] (the screen routes them: [onEventClick] opens); [requestState] is the
 * request the list was loaded for; [paging] loads the next page from the footer.
 */
internal fun LazyListScope.calendarEventItems(
    sections: List<Pair<LocalDate?, List<EventDto>>>,
    showToday: Boolean,
    today: LocalDate,
    listState: LazyListState,
    headerHeight: Float,
    onEventClick: (EventDto) -> Unit,
    selection: MutableState<EventSelection?>,
    requestState: MutableState<EventsRequest>,
    paging: ListState,
) = DateGroupedEventsContent(sections, showToday, today, listState, headerHeight, {}, selection, sections.flatMap { it.second }, paging).invoke(this)

/** An event picked in the calendar list: opened, or ([hide]) asked to be hidden from it. */
data class EventSelection(val event: EventDto, val hide: Boolean)

/** The list's paging: a next page is loading, more pages exist, and how to load the next one. */
class ListState(val isLoading: Boolean, val hasMorePages: Boolean, private val loadNext: () -> Unit) {
    fun loadNextPage() = loadNext()
}

/** One event: its title, then its time and venue. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EventCard(event: EventDto, onOpen: () -> Unit, onHide: (() -> Unit)? = null) {
    Column(Modifier.fillMaxWidth().combinedClickable(onLongClick = onHide, onClick = onOpen).padding(16.dp, 10.dp)) {
        Text(event.localizedTextFor(), style = MaterialTheme.typography.titleMedium)
        val venue = event.venue?.let { pickByLanguage(it.name_zh, it.name_en, languageKey.current, null) } ?: event.tempVenueName
        Text(listOfNotNull(event.eventDate?.drop(11)?.take(5)?.takeIf { it.isNotBlank() }, venue).joinToString(" · "), style = MaterialTheme.typography.bodySmall)
    }
}

/** The sticky day header, collapsing as its item [title] (its list key) nears the top within [height] px. */
@Composable
fun StickyDateHeader(title: String, date: LocalDate, style: LazyListState, height: Float) {
    // Only title keys the cached derived state; style and height are captured when it is built.
    val progress = remember(title) { derivedStateOf(ItemScrollProgress(style, height, title)) }
    dayItem(date, (progress.value as Number).toFloat())
}

/** The list's last item: a spinner while a page loads, else asks for the next page while there are more. */
@Composable
fun LoadMoreFooter(isLoading: Boolean, hasMorePages: Boolean, onLoadMore: () -> Unit) {
    if (isLoading) Loading(Modifier.fillMaxWidth().padding(16.dp))
    else if (hasMorePages) LaunchedEffect(Unit) { onLoadMore() }
}
