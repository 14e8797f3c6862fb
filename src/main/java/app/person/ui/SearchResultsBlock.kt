/*
 * Builds the search results list inside a LazyListScope from a ready state, and the response
 * category's ordinal picks the leading sections. Ordinal 0 gets works, events and albums. Ordinals
 * 1 and 2 get up to three artists, then events and albums unless the state is artist-only. Ordinal
 * 3 gets albums alone, and ordinal 4 gets nothing. After that branch a related-artists section is
 * appended whenever artists exist and the category is neither Composer nor Performer. Click
 * callbacks and the selection set are handed unchanged to the item composables.
 */
package app.person.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.event.ui.eventSections
import app.explore.ExploreItemKind
import app.search.ui.albumsSection
import app.search.ui.sectionHeader
import app.ui.coroutine.ItemKeyLambda
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.CategorizedSearchResponse
import com.ixrolin.xiang.data.dto.WorkInfoDto

/**
 * Fills the search results list. The leading sections depend on the category of the response;
 * related artists follow for every category except composer and performer.
 */
class SearchResultsBlock(
    val state: SearchResultsReady,
    val onWorkClick: (Any?) -> Unit,
    val onArtistClick: (Any?) -> Unit,
    val onEventClick: (Any?) -> Unit,
    val onFavoriteClick: () -> Unit,
    val query: String,
    val queryLabel: String,
    val onAlbumClick: (Any?) -> Unit,
    val onArtistLongClick: (Any?) -> Unit,
    val selectedIds: Set<String>,
    val onDismiss: (Any?) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        val results: CategorizedSearchResponse = state.results
        val artists = state.artists
        val albums = state.albums
        val category = results.category
        val events = results.events
        // Branching on the ordinal means a reordering of ExploreItemKind changes which branch each
        // kind takes, and an ordinal beyond 4 throws NoWhenBranchMatchedException.
        when (category.ordinal) {
            0 -> {
                val workInfo = results.workInfo
                // A null list counts as empty, so only the headline work can appear.
                val workInfos = results.workInfos ?: emptyList()
                // The headline work comes first; later works with an already seen mbid are skipped.
                val seen = LinkedHashSet<String>()
                val works = ArrayList<WorkInfoDto>()
                if (workInfo != null) {
                    val mbid = workInfo.mbid
                    if (mbid != null) {
                        seen.add(mbid)
                    }
                    works.add(workInfo)
                }
                for (work in workInfos) {
                    val mbid = work.mbid
                    // Works without an mbid are never deduplicated, so two null-mbid entries both
                    // stay; with headline mbid "a" and list mbids "a", "b", "a", only "b" is added
                    // after the headline.
                    if (mbid != null && !seen.add(mbid)) {
                        continue
                    }
                    works.add(work)
                }
                if (works.isNotEmpty()) {
                    scope.sectionHeader(R.string.search_section_works)
                    scope.items(works, key = ItemKeyLambda(26)) { work ->
                        WorkCard(
                            workInfo = work,
                            onWorkClick = onWorkClick,
                            onPerformerClick = onArtistClick,
                        )
                    }
                }
                val otherEvents = results.otherEvents
                // The placeholder replaces both the header and the event sections only when both
                // lists are empty; if either one has entries, the full events block is shown.
                if (events.isEmpty() && otherEvents.isEmpty()) {
                    scope.item(key = "no-events", content = SearchResultsContent.noEventsForWork)
                } else {
                    scope.sectionHeader(R.string.search_section_events_work)
                    scope.eventSections(
                        events,
                        otherEvents,
                        results.hasScopeFilter,
                        state.isPatron,
                        query,
                        queryLabel,
                        onEventClick,
                        onFavoriteClick,
                    )
                }
                // Albums follow the events block here whether or not any events were found.
                scope.albumsSection(albums, onAlbumClick)
            }
            1, 2 -> {
                if (artists.isNotEmpty()) {
                    // take tolerates short lists: five artists show the first three, and two show
                    // both.
                    val topArtists = artists.take(3)
                    scope.items(topArtists, key = ItemKeyLambda(27)) { artist ->
                        ArtistListItem(
                            dto = artist,
                            selectedIds = selectedIds,
                            onArtistClick = onArtistClick,
                            onArtistLongClick = onArtistLongClick,
                            onDismiss = onDismiss,
                        )
                    }
                }
                // Artist-only results end after the top artists.
                if (!state.artistsOnly) {
                    val otherEvents = results.otherEvents
                    if (events.isEmpty() && otherEvents.isEmpty()) {
                        scope.item(key = "no-events", content = SearchResultsContent.noEventsForArtist)
                    } else {
                        // Composer gets its own header text, and every other category reaching
                        // this branch gets the performer header.
                        scope.sectionHeader(
                            if (category == ExploreItemKind.Composer) R.string.search_section_events_composer
                            else R.string.search_section_events_performer,
                        )
                        scope.eventSections(
                            events,
                            otherEvents,
                            results.hasScopeFilter,
                            state.isPatron,
                            query,
                            queryLabel,
                            onEventClick,
                            onFavoriteClick,
                        )
                    }
                    scope.albumsSection(albums, onAlbumClick)
                }
            }
            3 -> {
                scope.albumsSection(albums, onAlbumClick)
                // The albums section is emitted first, and the rejected-empty placeholder follows
                // it only when there are no albums.
                if (albums.isEmpty()) {
                    scope.item(key = "rejected-empty", content = SearchResultsContent.rejectedEmpty)
                }
            }
            // Ordinal 4 adds nothing here, so only the related-artists section below can appear.
            4 -> Unit
            else -> throw NoWhenBranchMatchedException()
        }
        // This check uses the category rather than the ordinal and appends the full artist list
        // after whichever branch ran, so a Composer or Performer result never gets it.
        if (artists.isNotEmpty() &&
            category != ExploreItemKind.Composer &&
            category != ExploreItemKind.Performer
        ) {
            scope.sectionHeader(R.string.search_section_related_artists)
            // Selection state and both artist callbacks are the same ones given to the top-artists
            // list.
            scope.items(artists, key = ItemKeyLambda(28)) { artist ->
                ArtistListItem(
                    dto = artist,
                    selectedIds = selectedIds,
                    onArtistClick = onArtistClick,
                    onArtistLongClick = onArtistLongClick,
                    onDismiss = onDismiss,
                )
            }
        }
    }
}
