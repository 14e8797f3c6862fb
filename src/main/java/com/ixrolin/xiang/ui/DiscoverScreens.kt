package com.ixrolin.xiang.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.home.DiscoverClickHandler
import app.home.DiscoverUiState
import app.home.DiscoverViewModel
import app.home.HomeItemLambdas
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.EventProgramCardDto
import com.ixrolin.xiang.data.dto.HeroWorkDto
import com.ixrolin.xiang.data.dto.SingleWorkCardDto
import com.ixrolin.xiang.ui.navigation.Route
import consent.ConsentButtons
import consent.ConsentViewModel

/*
 * The shell's stand-in for the left-out Discover screen (app.home.DiscoverContent with
 * HomeLazyListBuilder's sections, waiting for HomeUiState and section composables declared
 * nowhere; the hero card app.ui.hero.HeroWorkItem is left out with HeroUiUtils.kt) and for the
 * consent screen as a pushed route (app.ui.common.ComposeHelpers.ConsentScreen, left out).
 * Discover reads DiscoverViewModel (ProviderFactory2 recipe 8): hero works, today's event count,
 * curated programmes, recently played; taps are tracked through DiscoverClickHandler as the
 * original body does, a work opens WorkDetail and an event programme EventDetail.
 */
internal fun NavGraphBuilder.discoverScreens(nav: NavHostController) {
    composable<Route.Discover> { DiscoverTab(nav) }
    composable<Route.Consent> { ConsentPrompt { if (!nav.popBackStack()) nav.navigate(Route.Root) } }
}

/** The Discover tab's content. */
@Composable
internal fun DiscoverTab(nav: NavHostController) {
    DiscoverScreen(
        viewModel = graphViewModel(8),
        onOpenWork = { nav.navigate(Route.WorkDetail(it)) },
        onOpenEvent = { nav.navigate(Route.EventDetail(it)) },
    )
}

@Composable
internal fun DiscoverScreen(viewModel: DiscoverViewModel, onOpenWork: (String) -> Unit, onOpenEvent: (String) -> Unit) {
    val state by viewModel.uiState.collectAsState()
    val language by viewModel.feedState.collectAsState()
    // Kind 0 tracks an event programme tap, kind 1 a work tap, before navigating.
    val openEvent = remember(viewModel, onOpenEvent) { DiscoverClickHandler(viewModel, onOpenEvent, 0) }
    val openWork = remember(viewModel, onOpenWork) { DiscoverClickHandler(viewModel, onOpenWork, 1) }
    fun text(zh: String?, en: String?) = (if (language == "en") en?.takeIf { it.isNotBlank() } ?: zh else zh ?: en).orEmpty()
    LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        when (val ready = state) {
            DiscoverUiState.Loading -> item(key = "progress", content = HomeItemLambdas.PROGRESS_ITEM)
            is DiscoverUiState.Ready -> {
                items(ready.heroWorks) { hero ->
                    HeroWork(hero, ::text) { openWork(hero.workMbid) }
                }
                ready.upcomingEventCount?.let { count ->
                    item(key = "event_count") {
                        Text(stringResource(R.string.discover_events_today, count), Modifier.padding(horizontal = 20.dp))
                    }
                }
                curatedSection(ready, ::text, openWork, openEvent)
                if (ready.recentlyAdded.isNotEmpty()) {
                    item(key = "recently_played") { SectionTitle(stringResource(R.string.discover_recently_played)) }
                    items(ready.recentlyAdded) { album ->
                        Line(album.title, album.artist.orEmpty()) {}
                    }
                }
            }
        }
        item(key = "footer", content = HomeItemLambdas.SPACER_ITEM)
    }
}

private fun LazyListScope.curatedSection(
    ready: DiscoverUiState.Ready,
    text: (String?, String?) -> String,
    openWork: (String) -> Unit,
    openEvent: (String) -> Unit,
) {
    if (ready.curatedPrograms.columns.isEmpty()) return
    item(key = "curated") { SectionTitle(stringResource(R.string.discover_curated_programs)) }
    ready.curatedPrograms.columns.forEach { column ->
        items(column.cards) { card ->
            when (card) {
                is SingleWorkCardDto -> Line(
                    text(card.workTitleAbbr ?: card.workTitleZh, card.workTitleAbbrEn ?: card.workTitleEn),
                    text(card.composerNameZh, card.composerNameEn),
                ) { openWork(card.workMbid) }
                is EventProgramCardDto -> Line(card.eventDate.take(10), text(card.cityNameZh, card.cityNameEn)) { openEvent(card.eventId) }
                else -> {}
            }
        }
    }
}

/** A hero work as HeroWorkItem shows it: composer, title (its abbreviation first) and its closest event. */
@Composable
private fun HeroWork(hero: HeroWorkDto, text: (String?, String?) -> String, onOpen: () -> Unit) {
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

/** The consent screen as a pushed route: agreeing records the consent and goes back; declining closes the app. */
