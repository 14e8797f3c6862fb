package app.home

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cards.DiscoverCarouselCard
import app.util.pickByLanguageFor
import com.ixrolin.xiang.ui.AppGraph
import com.ixrolin.xiang.ui.openEpisode
import kotlinx.coroutines.flow.map
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.EventProgramCardDto
import com.ixrolin.xiang.data.dto.HeroWorkDto
import com.ixrolin.xiang.data.dto.SingleWorkCardDto

/*
 * STAND-IN bodies for the Discover sections that HomeLazyListBuilder calls (declared nowhere; the
 * original hero card app.ui.hero.HeroWorkItem is left out with HeroUiUtils.kt): the shell's
 * stand-in Discover screen drew these, its code moved here. Texts follow app.util.languageKey.
 */

/** The hero works, each as HeroWorkItem shows it; a tap opens the work. */
@Composable
internal fun HeroCarouselSection(state: Ready, onHeroSort: (String) -> Unit, onHeroClick: (String) -> Unit, onEventTap: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        state.heroWorks.forEach { hero -> HeroWork(hero) { onHeroClick(hero.workMbid) } }
    }
}

/** Today's event count, when the count is known. */
@Composable
internal fun QuickAccessSection(state: Ready, onSingleWorkClick: () -> Unit, onPlaylistClick: () -> Unit) {
    state.upcomingEventCount?.let { count ->
        Text(stringResource(R.string.discover_events_today, count), Modifier.padding(horizontal = 20.dp))
    }
}

/** The curated programmes' cards: a single work opens the work, an event programme its event. */
@Composable
internal fun CuratedSection(
    state: Ready,
    onHeroSort: (String) -> Unit,
    onDiscoverCurated: (String) -> Unit,
    onDiscover: (String) -> Unit,
    onQuickAccess: (String) -> Unit,
) {
    if (state.curatedPrograms.columns.isEmpty()) return
    Column {
        SectionTitle(stringResource(R.string.discover_curated_programs))
        state.curatedPrograms.columns.forEach { column ->
            column.cards.forEach { card ->
                when (card) {
                    is SingleWorkCardDto -> Line(
                        text(card.workTitleAbbr ?: card.workTitleZh, card.workTitleAbbrEn ?: card.workTitleEn),
                        text(card.composerNameZh, card.composerNameEn),
                    ) { onDiscover(card.workMbid) }
                    is EventProgramCardDto -> Line(card.eventDate.take(10), text(card.cityNameZh, card.cityNameEn)) { onDiscoverCurated(card.eventId) }
                    else -> {}
                }
            }
        }
    }
}

/** The recently played albums; a tap opens the album (the builder hands this section its onPodcastClick). */
@Composable
internal fun RecentlyPlayedSection(state: Ready, onPodcastClick: (String) -> Unit) {
    Column {
        SectionTitle(stringResource(R.string.discover_recently_played))
        state.recentlyAdded.forEach { album -> Line(album.title, album.artist.orEmpty()) { onPodcastClick(album.appleMusicAlbumId) } }
    }
}

/**
 * The podcast carousel's cards: a playlist opens in Apple Music (ExternalLinkLauncher kind 0, as the
 * first commit's carousel item builds it), an episode in the preferred podcast app, as the episode rows do.
 */
@Composable
internal fun PodcastCarouselSection(state: Ready, context: Context, entityId: String, colorState: MutableState<Color>) {
    val platform by remember { AppGraph.userPreferences.preferencesFlow.map { it.preferredPodcastClient } }.collectAsState(null)
    val openPlaylist = remember(context) { ExternalLinkLauncher(context, 0) }
    Column {
        SectionTitle(stringResource(R.string.event_nav_podcast))
        LazyRow {
            items(state.podcastCarousel) { card ->
                Box(Modifier.width(200.dp)) {
                    when (card) {
                        is DiscoverCarouselCard.Playlist -> Line(card.playlist.name, card.playlist.curatorName) { openPlaylist(card.playlist) }
                        is DiscoverCarouselCard.Episode -> Line(card.title, card.podcastTitle) { openEpisode(card.deepLinkUrl, card.appleUrl, platform, context) }
                    }
                }
            }
        }
    }
}

@Composable
private fun text(zh: String?, en: String?): String = pickByLanguageFor(zh, en).orEmpty()

/** A hero work as HeroWorkItem shows it: composer, title (its abbreviation first) and its closest event. */
@Composable
private fun HeroWork(hero: HeroWorkDto, onOpen: () -> Unit) {
    val title = text(
        hero.workTitleAbbr.takeIf { !it.isNullOrBlank() } ?: hero.workTitleZh,
        hero.workTitleAbbrEn.takeIf { !it.isNullOrBlank() } ?: hero.workTitleEn,
    )
    val event = hero.closestEvent
    // Only 0 to 6 days get a relative label; otherwise the event's date.
    val eventLabel = when (event.daysUntil) {
        0 -> stringResource(R.string.component_hero_days_today)
        1 -> stringResource(R.string.component_hero_days_tomorrow)
        in 2..6 -> stringResource(R.string.component_hero_days_in_future, event.daysUntil)
        else -> event.eventDate.take(10)
    }
    Column(Modifier.fillMaxWidth().clickable(onClick = onOpen).padding(horizontal = 20.dp, vertical = 8.dp)) {
        Text(text(hero.composerNameZh, hero.composerNameEn), style = MaterialTheme.typography.labelMedium)
        Text(title, style = MaterialTheme.typography.titleLarge)
        Text("$eventLabel \u00b7 ${text(event.venueNameZh, event.venueNameEn)}", style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
private fun SectionTitle(title: String) {
    Text(title, Modifier.padding(horizontal = 20.dp, vertical = 4.dp), style = MaterialTheme.typography.titleMedium)
}

@Composable
private fun Line(title: String, subtitle: String, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 4.dp)) {
        Text(title, style = MaterialTheme.typography.bodyLarge)
        if (subtitle.isNotEmpty()) Text(subtitle, style = MaterialTheme.typography.bodySmall)
    }
}
