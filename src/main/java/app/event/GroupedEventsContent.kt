/*
 * Fills an events lazy list in one of three layouts, chosen on each call from isSearching and
 * loadingState: flat search results with an empty-state message, a followed-events row followed by
 * mainland and outside-Greater-Shenzhen sections, or city-grouped sections. Every event card, when
 * opened, writes an EventSelection with false into the shared selection state. hideFollowed both
 * drops the followed row and turns off each card's follow indicator. Regional headers are added
 * only for non-empty lists, and their text comes from ChineseHeaderStrings using the current
 * language tag.
 */
package app.event

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixrolin.xiang.data.dto.EventDto

private class GroupedEventsContent(
    private val isSearching: Boolean,
    private val hideFollowed: Boolean,
    private val mainlandEvents: List<EventDto>,
    private val greaterEvents: List<EventDto>,
    private val groupedEvents: List<Pair<String, List<EventDto>>>,
    private val searchResults: State<List<EventDto>>,
    private val selection: MutableState<EventSelection?>,
    private val loadingState: MutableState<Boolean>,
    private val followedIds: Set<Int>,
    private val followedEvents: List<EventDto>,
) : (LazyListScope) -> Unit {
    /**
     * isSearching takes precedence over loadingState. When not searching, a false loadingState
     * gives the followed-and-regional layout and a true one gives the per-city layout.
     */
    override fun invoke(scope: LazyListScope) {
        if (isSearching) {
            // An empty result list yields a single padded message item keyed "empty" rather than
            // an empty list.
            if (searchResults.value.isEmpty()) {
                scope.item(key = "empty") {
                    AppText(
                        "No events match your search.",
                        style = MaterialTheme.typography.bodyMedium,
                        color = StudioTheme.palette.textMuted,
                        modifier = Modifier.padding(16.dp),
                    )
                }
            } else {
                // Keyed by eventId alone, so each search result must carry a distinct id.
                scope.items(
                    searchResults.value, key = { it.eventId },
                    contentType = { "event_card" }
                ) { ev ->
                    EventCard(
                        event = ev,
                        onOpen = { selection.value = EventSelection(it, false) },
                        locationVisibility = LocationVisibility.PROVINCE_AND_CITY,
                        showFollowIndicator = !hideFollowed,
                    )
                }
            }
        } else if (!loadingState.value) {
            // Subregion layout: followed events row, then the mainland and greater-region sections.
            if (!hideFollowed) {
                // The whole followed row is one list item, not one item per event. Its geo header
                // is requested only when followedEvents is non-empty, though the section is still
                // emitted when it is empty.
                scope.item(key = "followed") {
                    InJourneySection(
                        events = followedEvents,
                        followedIds = followedIds,
                        selection = selection,
                        langTag = ChineseHeaderStrings.langTag(),
                        showGeoHeader = followedEvents.isNotEmpty(),
                    )
                }
            }

            // Mainland China section
            if (mainlandEvents.isNotEmpty()) {
                // The header is emitted together with its cards inside the non-empty check, so an
                // empty region leaves no orphan header.
                scope.item(key = "mainland_hdr") {
                    AppText(
                        text = ChineseHeaderStrings.mainlandChina(ChineseHeaderStrings.langTag()),
                        style = MaterialTheme.typography.labelMedium,
                        color = StudioTheme.palette.textMuted,
                        modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 4.dp),
                    )
                }
                // Mainland and greater-region cards both use bare eventIds as keys in the same
                // list, so an event can sit in only one of the two lists.
                scope.items(
                    mainlandEvents,
                    key = { it.eventId },
                    contentType = { "event_card" },
                ) { ev ->
                    EventCard(
                        event = ev,
                        onOpen = { selection.value = EventSelection(it, false) },
                        locationVisibility = LocationVisibility.PROVINCE_AND_CITY,
                        showFollowIndicator = !hideFollowed,
                    )
                }
            }

            // Greater Shenzhen section
            if (greaterEvents.isNotEmpty()) {
                // Same header style and padding as the mainland header, with only the text
                // differing.
                scope.item(key = "greater_hdr") {
                    AppText(
                        text = ChineseHeaderStrings.outsideGreaterShenzhen(ChineseHeaderStrings.langTag()),
                        style = MaterialTheme.typography.labelMedium,
                        color = StudioTheme.palette.textMuted,
                        modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 4.dp),
                    )
                }
                scope.items(
                    greaterEvents,
                    key = { it.eventId },
                    contentType = { "event_card" },
                ) { ev ->
                    EventCard(
                        event = ev,
                        onOpen = { selection.value = EventSelection(it, false) },
                        locationVisibility = LocationVisibility.PROVINCE_AND_CITY,
                        showFollowIndicator = !hideFollowed,
                    )
                }
            }
        } else {
            // Flat city grouping
            groupedEvents.forEach { (city, cityEvents) ->
                scope.item(key = "hdr_$city") {
                    // Shows the city string as given. The same string, prefixed with "hdr_", is
                    // the header key, so city names must be distinct.
                    AppText(
                        text = city,
                        style = MaterialTheme.typography.labelMedium,
                        color = StudioTheme.palette.textMuted,
                        modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 4.dp),
                    )
                }
                // Card keys here are bare eventIds across all cities, so each event may be listed
                // under only one city.
                scope.items(
                    cityEvents,
                    key = { it.eventId },
                    contentType = { "event_card" },
                ) { ev ->
                    EventCard(
                        event = ev,
                        onOpen = { selection.value = EventSelection(it, false) },
                        locationVisibility = LocationVisibility.PROVINCE_AND_CITY,
                        showFollowIndicator = !hideFollowed,
                    )
                }
            }
        }
    }
}
