/*
 * Adds event rows to a lazy list as two groups. In-scope events never get a paywall action, while
 * other events go through EventItem, which decides whether to offer one. A concert list with both
 * groups non-empty gets a sticky caption above each group; in every other case the groups follow
 * each other with no headers. Keys are prefixed "in:" and "other:", so an id present in both lists
 * still gives distinct keys, but ids must be unique within each list.
 */
package app.event.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixrolin.xiang.data.dto.EventDto
import app.ui2.EventItem as WorkEventItem

/**
 * Compared against the upper-cased venue country code, so entries must stay upper case.
 */
val restrictedCountryCodes = setOf("CN", "HK", "TW", "MO")

@Composable
fun EventItem(
    dto: EventDto,
    unlocked: Boolean,
    onOpenEvent: (EventDto) -> Unit,
    onOpenPaywall: () -> Unit
) {
    // Upper-casing lets "hk" match "HK". A missing venue, city or code leaves null, and null never
    // shows a paywall.
    val eventCountryCode = dto.venue?.city?.countryCode?.uppercase()
    // Locked events outside the listed regions get a paywall action
    val showPaywall = !unlocked && eventCountryCode != null && eventCountryCode !in restrictedCountryCodes
    // For example, a locked event with code "us" gets the paywall action, while one with "cn" or
    // no code gets null. The wrapper lambda is remembered per onOpenPaywall, so the same instance
    // is passed until the callback changes.
    WorkEventItem(
        event = dto,
        onClick = onOpenEvent,
        onPaywall = if (showPaywall) remember(onOpenPaywall) { { onOpenPaywall() } } else null
    )
}

@Composable
fun Caption(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelLarge
    )
}

/**
 * The opt-in is needed because stickyHeader is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.addEventSections(
    events: List<EventDto>,
    otherEvents: List<EventDto>,
    isConcert: Boolean,
    unlocked: Boolean,
    inScopeLabel: String,
    otherScopeLabel: String,
    onOpenEvent: (EventDto) -> Unit,
    onOpenPaywall: () -> Unit
) {
    // Headers appear only here; if isConcert is false or either list is empty, the plain branch
    // below is used.
    if (isConcert && events.isNotEmpty() && otherEvents.isNotEmpty()) {
        // Header keys cannot clash with item keys, since item keys start with "in:" or "other:".
        stickyHeader("scope-header:in") { Caption(inScopeLabel) }
        items(
            items = events,
            key = { event -> "in:${event.id}" }
        ) { event ->
            WorkEventItem(event = event, onClick = onOpenEvent, onPaywall = null)
        }
        stickyHeader("scope-header:other") { Caption(otherScopeLabel) }
        items(
            items = otherEvents,
            key = { event -> "other:${event.id}" }
        ) { event ->
            EventItem(event, unlocked, onOpenEvent, onOpenPaywall)
        }
    } else {
        // These keys match the headed branch, so rows keep their identity when the list switches
        // between the two layouts.
        items(
            items = events,
            key = { event -> "in:${event.id}" }
        ) { event ->
            WorkEventItem(event = event, onClick = onOpenEvent, onPaywall = null)
        }
        items(
            items = otherEvents,
            key = { event -> "other:${event.id}" }
        ) { event ->
            EventItem(event, unlocked, onOpenEvent, onOpenPaywall)
        }
    }
}
