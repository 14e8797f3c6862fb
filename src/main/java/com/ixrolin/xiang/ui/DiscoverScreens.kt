package com.ixrolin.xiang.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.home.DiscoverClickHandler
import app.home.DiscoverViewModel
import app.home.HomeItemLambdas
import app.home.HomeLazyListBuilder
import app.home.Ready
import app.navigation.NavigationAction
import app.util.languageKey
import com.ixrolin.xiang.ui.navigation.Route

/*
 * The shell's stand-in for the left-out Discover body (app.home.DiscoverContent: its ReadyContent,
 * LoadingContent and the view model's play actions are declared nowhere) and for the consent
 * screen as a pushed route (app.ui.common.ComposeHelpers.ConsentScreen, left out). Discover reads
 * DiscoverViewModel (ProviderFactory2 recipe 8) and lays a ready state out with the original
 * HomeLazyListBuilder (section order, keys and conditions; the sections' bodies are stand-ins in
 * app/home/DiscoverSections.kt); taps are tracked through DiscoverClickHandler as the original
 * body does, a work opens WorkDetail, an event programme EventDetail and a recently played album AlbumDetail.
 */
internal fun NavGraphBuilder.discoverScreens(nav: NavHostController) {
    composable<Route.Discover> { DiscoverTab(nav) }
    composable<Route.Consent> { ConsentPrompt { if (!nav.popBackStack()) nav.navigate(Route.Root) } }
}

/** The Discover tab's content. */
@Composable
internal fun DiscoverTab(nav: NavHostController) {
    // A recently played album opens as the library's album rows open theirs (NavigationAction kind 9).
    val openAlbum = remember(nav) { NavigationAction(nav, 9) }
    DiscoverScreen(
        viewModel = graphViewModel(8),
        onOpenWork = { nav.navigate(Route.WorkDetail(it)) },
        onOpenEvent = { nav.navigate(Route.EventDetail(it)) },
        onOpenAlbum = { openAlbum.invoke(it) },
    )
}

@Composable
internal fun DiscoverScreen(viewModel: DiscoverViewModel, onOpenWork: (String) -> Unit, onOpenEvent: (String) -> Unit, onOpenAlbum: (String) -> Unit = {}) {
    val state by viewModel.uiState.collectAsState()
    val language by viewModel.feedState.collectAsState()
    // Kind 0 tracks an event programme tap, kind 1 a work tap, before navigating.
    val openEvent = remember(viewModel, onOpenEvent) { DiscoverClickHandler(viewModel, onOpenEvent, 0) }
    val openWork = remember(viewModel, onOpenWork) { DiscoverClickHandler(viewModel, onOpenWork, 1) }
    val context = LocalContext.current
    val colorState = remember { mutableStateOf(Color.Unspecified) }
    CompositionLocalProvider(languageKey provides language) {
        LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            when (val ready = state) {
                // The original's sections, order, keys and conditions (the section bodies are stand-ins).
                is Ready -> HomeLazyListBuilder(
                    ready, hidePodcasts = false, onHeroSort = {}, onHeroClick = openWork, onEventTap = {},
                    onSingleWorkClick = {}, onPlaylistClick = {}, onDiscoverCurated = openEvent, onDiscover = openWork,
                    onQuickAccess = {}, onPodcastClick = onOpenAlbum, context = context, entityId = "", colorState = colorState,
                )(this)
                else -> {
                    item(key = "progress", content = HomeItemLambdas.PROGRESS_ITEM)
                    item(key = "footer", content = HomeItemLambdas.SPACER_ITEM)
                }
            }
        }
    }
}
