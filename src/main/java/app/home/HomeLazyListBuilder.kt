/*
 * Fills a LazyListScope with the home sections in a fixed order: hero carousel, quick access and
 * curated, then optional recently played and podcast carousel, then a footer. Each section is
 * given the Ready state and its callbacks. onHeroSort goes to both the hero and curated sections.
 */
package app.home

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class HomeLazyListBuilder(
    private val state: Ready,
    private val hidePodcasts: Boolean,
    private val onHeroSort: (String) -> Unit,
    private val onHeroClick: (String) -> Unit,
    private val onEventTap: (String) -> Unit,
    private val onSingleWorkClick: () -> Unit,
    private val onPlaylistClick: () -> Unit,
    private val onDiscoverCurated: (String) -> Unit,
    private val onDiscover: (String) -> Unit,
    private val onQuickAccess: (String) -> Unit,
    private val onPodcastClick: (String) -> Unit,
    private val context: Context,
    private val entityId: String,
    private val colorState: MutableState<Color>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Stable string keys let the list keep each item's state when optional sections appear or
        // disappear.
        scope.item(key = "hero_carousel") {
            HeroCarouselSection(state, onHeroSort, onHeroClick, onEventTap)
        }
        scope.item(key = "quick_access") {
            QuickAccessSection(state, onSingleWorkClick, onPlaylistClick)
        }
        scope.item(key = "curated") {
            CuratedSection(state, onHeroSort, onDiscoverCurated, onDiscover, onQuickAccess)
        }
        // The item is keyed recently_played but is shown only when recentlyAdded has entries.
        if (state.recentlyAdded.isNotEmpty()) {
            scope.item(key = "recently_played") {
                RecentlyPlayedSection(state, onPodcastClick)
            }
        }
        // Skipped when hidePodcasts is true or the carousel list is empty.
        if (!hidePodcasts && state.podcastCarousel.isNotEmpty()) {
            scope.item(key = "podcast_carousel") {
                PodcastCarouselSection(state, context, entityId, colorState)
            }
        }
        // The shared SPACER_ITEM lambda is passed as content, so no new lambda is made on each
        // call.
        scope.item(key = "footer", content = HomeItemLambdas.SPACER_ITEM)
    }
}
