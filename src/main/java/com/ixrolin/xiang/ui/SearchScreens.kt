package com.ixrolin.xiang.ui

import allrecordings.AllRecordingsViewModel
import allrecordings.Content
import allrecordings.playRecording
import allrecordings.queueRecording
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.QueueMusic
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.composer.ComposerDetailViewModel
import app.composer.ComposerUiState
import app.composer2.HeroHeader
import app.composer2.renderChipColumns
import app.explore.ExploreItemKind
import app.explore.ExploreLens
import allrecordings.AlbumClickHandler
import com.ixrolin.xiang.data.dto.ComposerEventAttendanceRowDto
import com.ixrolin.xiang.data.dto.ComposerExploreSectionDto
import com.ixrolin.xiang.data.dto.ComposerRecommendedRecordingDto
import com.ixrolin.xiang.data.dto.ComposerNewReleaseAlbumDto
import com.ixrolin.xiang.data.dto.PerformerRecordingDto
import com.ixrolin.xiang.data.dto.PersonDto
import app.person.ui.CodePicker
import app.person.ui.Empty
import app.person.ui.Error
import app.person.ui.IdleSearchState
import app.person.ui.Loading
import app.person.ui.ReadyEvents
import app.person.ui.ReadyResults
import app.person.ui.SearchViewModel
import app.person.ui.SubmitPrompt
import app.search.ui.errorMessage
import app.search.ui.headerText
import app.search.ui.noResultsMessage
import app.search.ui.sectionHeader
import app.search.ui.submitPrompt
import app.search.ui.noEventsForEntity
import app.ui.PerformerAllAlbumsViewModel
import app.ui.PerformerAllRecordingsViewModel
import app.ui.PerformerAllRelatedArtistsViewModel
import app.ui.PerformerDetailViewModel
import app.ui.PerformerProfileContent
import app.ui.HistoryEntry
import app.ui.SearchHomeContent
import app.ui.RecordingRow
import app.ui.ScrollEndCheck
import app.ui.SeeAll
import app.ui.browse.RelatedArtistChip
import app.curated.PlayRecordingAction
import app.curated.WeChatShareAction
import app.curated.WorkDetailContent
import app.curated.WorkDetailError
import app.curated.WorkDetailListBuilder
import app.work.ReadyState
import app.work.WorkDetailItems
import app.work.WorkDetailViewModel
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.ui.navigation.Route
import kotlinx.coroutines.launch

/*
 * The shell's stand-in for the left-out search and catalogue screens (app.search.ui.searchScreen,
 * app.ui2.WorkDetailScreen, app.composer.ComposerScreen, the performer pages, AllRecordingsScreen,
 * ProgramNoteScreen): plain Material3 glue over their view models from the graph (ProviderFactory2
 * recipes 51, 46, 3, 6, 35, 32, 33, 34), showing the state those screens show and calling the
 * view-model methods they call, with the strings they name.
 */

internal fun NavGraphBuilder.searchScreens(nav: NavHostController) {
    composable<Route.Search> { SearchTab(nav) }
    composable<Route.WorkDetail> {
        WorkDetailStandIn(nav, graphViewModel(61), graphViewModel(46))
    }
    // The program note reads the work view model, which takes the ProgramNote route's work id.
    composable<Route.ProgramNote> {
        ProgramNoteStandIn(nav, graphViewModel(46))
    }
    composable<Route.AllRecordings> {
        AllRecordingsStandIn(nav, graphViewModel(3))
    }
    composable<Route.ComposerDetail> {
        ComposerStandIn(nav, graphViewModel(6))
    }
    composable<Route.PerformerDetail> {
        PerformerStandIn(nav, graphViewModel(35))
    }
    composable<Route.PerformerAllAlbums> {
        val vm: PerformerAllAlbumsViewModel = graphViewModel(32)
        val uiState = vm.uiState.collectAsState()
        val state = uiState.value
        PagedGrid(nav, stringResource(R.string.search_section_albums), state.isLoading, state.didFirstLoadFail,
            state.hasMore && !state.isLoadingMore, vm::loadMore, { ScrollEndCheck(it, uiState, 0) }) {
            items(state.items) { Row2(it.title, it.subtitle) { nav.navigate(Route.AlbumDetail(it.catalogId, it.storefront)) } }
        }
    }
    composable<Route.PerformerAllRecordings> {
        val vm: PerformerAllRecordingsViewModel = graphViewModel(33)
        val uiState = vm.uiState.collectAsState()
        val state = uiState.value
        val scope = rememberCoroutineScope()
        PagedGrid(nav, stringResource(R.string.performer_detail_section_all_recordings), state.isLoading,
            state.didFirstLoadFail, state.hasMore && !state.isLoadingMore,
            { state.cursor?.let { scope.launch { vm.fetchNextPage(it) } } }, { ScrollEndCheck(it, uiState, 1) }) {
            if (state.items.isEmpty()) item { Text(stringResource(R.string.performer_all_recordings_empty), Modifier.padding(20.dp)) }
            items(state.items) { RecordingRow(it) { nav.navigate(Route.AlbumDetail(it.album_id, it.storefront)) } }
        }
    }
    composable<Route.PerformerAllRelatedArtists> {
        val vm: PerformerAllRelatedArtistsViewModel = graphViewModel(34)
        val state by vm.uiState.collectAsState()
        val scope = rememberCoroutineScope()
        PagedList(nav, stringResource(R.string.performer_related_artists_section), state.isLoading,
            state.didFirstLoadFail, state.hasMore && !state.isLoadingMore,
            { state.cursor?.let { scope.launch { vm.fetchNextPage(it) } } }) {
            items(state.items) {
                RelatedArtistChip(it, { m -> nav.navigate(Route.ComposerDetail(m)) }, { m -> nav.navigate(Route.PerformerDetail(m)) },
                    Modifier.padding(horizontal = 20.dp, vertical = 4.dp))
            }
        }
    }
}

/** The Search tab (also the pushed Search route): the query field, then one body for the view model's state. */
@Composable
internal fun SearchTab(nav: NavHostController) {
    val vm: SearchViewModel = graphViewModel(51)
    var input by rememberSaveable { mutableStateOf("") }
    val state by vm.searchState.collectAsState()
    val suggestions by vm.suggestionsState.collectAsState()
    val history by vm.recentSearches.collectAsState()
    val composers by vm.composersState.collectAsState()
    val performers by vm.performersState.collectAsState()
    val submit: (String) -> Unit = { input = it; vm.submitSearch(it) }
    Column(Modifier.fillMaxSize().padding(top = 20.dp)) {
        TextField(
            value = input,
            onValueChange = { input = it; vm.onQueryChanged(it) },
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            placeholder = { Text(stringResource(R.string.search_hint_short)) },
            leadingIcon = { Icon(Icons.Outlined.Search, contentDescription = null) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { vm.submitSearch(input) }),
            singleLine = true,
        )
        when (val s = state) {
            // The first commit's search home: history, the curated rows, then the suggestions' events area.
            is IdleSearchState -> SearchHomeContent(
                history.map(::HistoryEntry), composers, performers, (suggestions as? ReadyEvents)?.works.orEmpty(), suggestions,
                onClearHistory = vm::clearSearchHistory,
                onHistoryClick = { submit(it.id) },
                onComposerClick = { nav.navigate(Route.ComposerDetail(it.mbid)) },
                onPerformerClick = { nav.navigate(Route.PerformerDetail(it.mbid)) },
                onWorkClick = { nav.navigate(Route.WorkDetail(it.mbid)) },
                events = (suggestions as? ReadyEvents)?.events.orEmpty(),
                onEventClick = { nav.navigate(Route.EventDetail(it.id)) },
                onRetry = vm::refreshSuggestions,
            )
            is SubmitPrompt -> submitPrompt()
            is Loading -> Centered { CircularProgressIndicator() }
            is Empty -> noResultsMessage()
            is Error -> errorMessage(s.message, vm::retry)
            is CodePicker -> LazyColumn(Modifier.fillMaxSize()) { events(R.string.search_suggestions_find_events_header, s.events, nav) }
            is ReadyResults -> LazyColumn(Modifier.fillMaxSize()) {
                val r = s.results
                // The match opens on its kind's route: a work, a performer, else a composer.
                r.match_result?.let { m ->
                    val (header, route) = when (r.category) {
                        ExploreItemKind.Work -> R.string.search_suggestions_find_works_header to Route.WorkDetail(m.mbid)
                        ExploreItemKind.Performer -> R.string.search_suggestions_find_performers_header to Route.PerformerDetail(m.mbid)
                        else -> R.string.search_suggestions_find_composers_header to Route.ComposerDetail(m.mbid)
                    }
                    item {
                        headerText(header)
                        Row2(m.canonical_name, null) { nav.navigate(route) }
                    }
                }
                // The people search's composers and performers (SearchResultsBlock's artists): the top three
                // under a composer or performer match, else all of them as related artists at the end.
                // A composer opens as one (its role, as LazyEventItems tells them), anyone else as a performer.
                val person: @Composable (PersonDto) -> Unit = { p ->
                    Row2(p.name_zh ?: p.name_en ?: p.mbid, p.byline_zh ?: p.byline_en) {
                        nav.navigate(if (p.role.equals("composer", true)) Route.ComposerDetail(p.mbid) else Route.PerformerDetail(p.mbid))
                    }
                }
                val personMatch = r.category == ExploreItemKind.Composer || r.category == ExploreItemKind.Performer
                if (personMatch) items(s.artists.take(3)) { person(it) }
                val works = listOfNotNull(r.workInfo) + r.catalogWorks.filter { it != r.workInfo }
                if (works.isNotEmpty()) {
                    sectionHeader(R.string.search_section_works)
                    items(works) { w -> Row2(w.work_name_zh ?: w.work_name, w.composer) { w.mbid?.let { nav.navigate(Route.WorkDetail(it)) } } }
                }
                // The events' heading names the match's kind, as SearchResultsBlock's does.
                val eventsHeader = when (r.category) {
                    ExploreItemKind.Composer -> R.string.search_section_events_composer
                    ExploreItemKind.Performer -> R.string.search_section_events_performer
                    else -> R.string.search_section_events_work
                }
                events(eventsHeader, r.events + r.otherEvents, nav)
                if (s.albums.isNotEmpty()) {
                    sectionHeader(R.string.search_section_albums)
                    items(s.albums) { a -> Row2(a.title, a.artistName) { nav.navigate(Route.AlbumDetail(a.id)) } }
                }
                if (!personMatch && s.artists.isNotEmpty()) {
                    sectionHeader(R.string.search_section_related_artists)
                    items(s.artists) { person(it) }
                }
            }
        }
    }
}

private fun LazyListScope.events(header: Int, events: List<EventDto>, nav: NavHostController) {
    sectionHeader(header)
    if (events.isEmpty()) item { noEventsForEntity() }
    items(events.distinctBy { it.id }) { e ->
        Row2(e.display_title ?: e.title_zh ?: e.title_en ?: e.id, e.event_date) { nav.navigate(Route.EventDetail(e.id)) }
    }
}

/**
 * Work detail over the route's view model, app.curated.WorkDetailViewModel (recipe 61: the page
 * ComposableRouteContent's work case shows and WorkDetailListBuilder fills): the work's info, its
 * podcast episodes (opened as event detail's are), its recordings (played by PlayRecordingAction,
 * the left-out ViewEventDispatcher's kind 7) and its events, with the share menu's two WeChat
 * targets (WeChatShareAction) and the work's favourite heart. Adding to the library is the programme note's view
 * model's (app.work, recipe 46), the only one that has it.
 */
@Composable
private fun WorkDetailStandIn(nav: NavHostController, vm: app.curated.WorkDetailViewModel, work: WorkDetailViewModel) {
    val state by vm.state.collectAsState()
    val scope = rememberCoroutineScope()
    val shareState = remember { mutableStateOf(false) }
    // A play without a music token asks for the player (PlayRecordingAction).
    LaunchedEffect(vm) { vm.navigateToPlayer.collect { nav.navigate(Route.NowPlaying) } }
    val content = state as? WorkDetailContent
    Detail(nav, content?.info?.let { it.title_zh ?: it.title }, actions = {
        // The heart, once the work's info is in (its favourite request carries the work's names).
        if (content?.info != null) IconButton(onClick = vm::toggleFavorite) {
            Icon(if (content.isFavorited) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, stringResource(if (content.isFavorited) R.string.work_favorited_cd else R.string.work_favorite_cd))
        }
        IconButton(onClick = { shareState.value = true }) { Icon(Icons.Filled.Share, stringResource(R.string.event_action_share)) }
        DropdownMenu(shareState.value, { shareState.value = false }) {
            DropdownMenuItem({ Text(stringResource(R.string.work_share_wechat_chat)) }, WeChatShareAction(vm, shareState, 0)::invoke)
            DropdownMenuItem({ Text(stringResource(R.string.work_share_wechat_moments)) }, WeChatShareAction(vm, shareState, 1)::invoke)
        }
    }) {
        when (val s = state) {
            // The first commit's builder adds the sections in its order and on its conditions
            // (WorkDetailSections.kt draws them); every non-blank note gets its teaser.
            is WorkDetailContent -> LazyColumn(Modifier.fillMaxSize()) {
                WorkDetailListBuilder(
                    s, showNoteTeaser = false,
                    headerSlot = { nav.navigate(Route.ComposerDetail(it)) },
                    noteTeaserSlot = { nav.navigate(Route.ProgramNote(s.workMbid)) },
                    recordingsSlot = { scope.launch { PlayRecordingAction(vm)(it) } },
                    userSubmittedSlot = vm::loadWorkInfo,
                    eventsSlot = work::addToLibrary,
                    podcastsSlot = {},
                    liveSlot = vm::loadWorkInfo,
                    chronicleSlot = { nav.navigate(Route.EventDetail(it.id)) },
                )(this)
                item { TextButton(onClick = { nav.navigate(Route.AllRecordings(s.workMbid)) }) { Text(stringResource(R.string.work_recording_all_title)) } }
                item(content = WorkDetailItems.bottomSpacer)
            }
            is WorkDetailError -> Retry(s.message, R.string.search_retry, vm::loadWorkInfo)
            else -> Centered { CircularProgressIndicator() }
        }
    }
}

/** The programme note of the work the route names. */
@Composable
private fun ProgramNoteStandIn(nav: NavHostController, vm: WorkDetailViewModel) {
    val state by vm.state.collectAsState()
    Detail(nav, (state as? ReadyState)?.info?.let { it.title_zh ?: it.title }) {
        when (val s = state) {
            is ReadyState -> LazyColumn(Modifier.fillMaxSize()) { item { Text(s.note, Modifier.padding(20.dp)) } }
            is app.work.ErrorState -> Retry(s.message, R.string.search_retry, vm::reload)
            else -> Centered { CircularProgressIndicator() }
        }
    }
}

/**
 * Every recording of a work: a tap plays it, the button queues it (allrecordings.playRecording /
 * queueRecording, the rows' two actions in ViewEventDispatcher's kinds 3 and 4); a play without a
 * music token asks for the player, as on the work page.
 */
@Composable
private fun AllRecordingsStandIn(nav: NavHostController, vm: AllRecordingsViewModel) {
    val state by vm.state.collectAsState()
    val scope = rememberCoroutineScope()
    LaunchedEffect(vm) { vm.eventFlow.collect { nav.navigate(Route.NowPlaying) } }
    Detail(nav, stringResource(R.string.work_recording_all_title)) {
        when (val s = state) {
            is Content -> if (s.recordings.isEmpty()) Centered { Text(stringResource(R.string.work_recording_all_empty)) } else
                LazyColumn(Modifier.fillMaxSize()) {
                    items(s.recordings) { r ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Box(Modifier.weight(1f)) { Row2(r.work_name, r.artist_name ?: r.album_name) { scope.launch { playRecording(vm, r) } } }
                            IconButton(onClick = { scope.launch { queueRecording(vm, r) } }) {
                                Icon(Icons.AutoMirrored.Filled.QueueMusic, stringResource(R.string.component_recording_action_queue_tail))
                            }
                        }
                    }
                }
            is allrecordings.ErrorState -> Retry(stringResource(R.string.work_recording_all_error), R.string.work_recording_all_retry, vm::refresh)
            else -> Centered { CircularProgressIndicator() }
        }
    }
}

/** Composer detail: profile, listening hours, works, new releases, lens sections. */
@Composable
private fun ComposerStandIn(nav: NavHostController, vm: ComposerDetailViewModel) {
    val state by vm.uiState.collectAsState()
    val profile = state.profile
    val lens = rememberSaveable { mutableStateOf<ExploreLens?>(null) }
    val bioShown = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(vm) { vm.navigateToPlayer.collect { nav.navigate(Route.NowPlaying) } }
    Detail(nav, profile?.let { it.name_zh_display ?: it.name }) {
        when {
            profile == null && state.isProfileLoading -> Centered { CircularProgressIndicator() }
            profile == null -> Retry(state.profileError.orEmpty(), R.string.search_retry, vm::loadComposer)
            else -> LazyColumn(Modifier.fillMaxSize()) {
                // The first commit's hero: portrait, names, dates and country, the like button and the
                // listened time. Its bio capsule shows the bio below (the details sheet it opens,
                // sheet.ComposerDetailsSheet, is declared nowhere).
                val bio = profile.bio ?: profile.bio_en
                item {
                    HeroHeader(profile, null, state.hoursListened, state.isFavorited, state.isLikeToggleInFlight,
                        showBio = bio != null, showWorkLibrary = false, onTapBio = { bioShown.value = !bioShown.value },
                        onTapWorkLibrary = {}, onToggleLike = vm::toggleFavorite)
                }
                if (bioShown.value && bio != null) item { Text(bio, Modifier.padding(20.dp)) }
                item { headerText(R.string.search_section_works) }
                items(state.works) { w -> Row2(w.title_zh ?: w.title, w.catalog_number ?: w.opus_number) { nav.navigate(Route.WorkDetail(w.mbid)) } }
                // The recommended recordings (a tap plays one) and the signed-in user's events with the composer's works.
                val recordings = state.recommendedRecordings.filterIsInstance<ComposerRecommendedRecordingDto>()
                if (recordings.isNotEmpty()) sectionHeader(R.string.work_section_recordings)
                items(recordings) { r -> Row2(r.work_title_zh ?: r.work_title_en ?: r.work_name.orEmpty(), r.artist_name ?: r.album_name) { vm.playRecommendedRecording(r) } }
                val attended = state.attendedEvents.filterIsInstance<ComposerEventAttendanceRowDto>()
                if (attended.isNotEmpty()) sectionHeader(R.string.social_dongtai_my_events)
                items(attended) { e ->
                    Row2(e.title_zh ?: e.event_id, listOfNotNull(e.event_date?.take(10), e.venue_name_zh, e.city_name_zh).joinToString(" · ")) { nav.navigate(Route.EventDetail(e.event_id)) }
                }
                // New releases open their album in their own storefront (AlbumClickHandler mode 2).
                items(state.newReleases.filterIsInstance<ComposerNewReleaseAlbumDto>()) { a ->
                    Row2(a.album_name.orEmpty(), a.album_artist_name) { AlbumClickHandler({ id, sf -> nav.navigate(Route.AlbumDetail(id, sf)) }, 2)(a) }
                }
                lensSections(nav, state, lens.value) { lens.value = it }
            }
        }
    }
}

/**
 * The composer's lens tabs (ComposerUiState.relatedSections) and the selected lens's sections; the
 * first lens other than Related is selected until one is picked (BranchingSuspendLambda kind 4).
 * Related shows the profile's related artists as app.composer2.renderChipColumns lays them out.
 */
private fun LazyListScope.lensSections(nav: NavHostController, state: ComposerUiState, picked: ExploreLens?, onPick: (ExploreLens) -> Unit) {
    val lenses = state.relatedSections
    if (lenses.isEmpty()) return
    val selected = picked?.takeIf { it in lenses } ?: lenses.firstOrNull { it != ExploreLens.Related } ?: lenses.first()
    item {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp), modifier = Modifier.padding(horizontal = 16.dp)) {
            items(lenses) { l -> TextButton(onClick = { onPick(l) }, enabled = l != selected) { Text(stringResource(l.labelRes)) } }
        }
    }
    if (selected == ExploreLens.Related) item {
        renderChipColumns(state.profile?.relatedArtists.orEmpty(), { nav.navigate(Route.ComposerDetail(it.target_mbid)) },
            { nav.navigate(Route.PerformerDetail(it.target_mbid)) }, Modifier)
    } else state.lensSections[selected].orEmpty().filterIsInstance<ComposerExploreSectionDto>().forEach { section ->
        item { Text(section.name_zh, Modifier.padding(horizontal = 20.dp, vertical = 8.dp), style = MaterialTheme.typography.titleMedium) }
        items(section.works) { w -> Row2(w.title_zh ?: w.title, w.catalog_number ?: w.opus_number) { nav.navigate(Route.WorkDetail(w.mbid)) } }
    }
}

/**
 * Performer detail: the first commit's PerformerProfileContent lays out the hero, top recordings,
 * upcoming events, related artists and filmography (PerformerSections.kt draws them); the albums'
 * see-all sits in the top bar.
 */
@Composable
private fun PerformerStandIn(nav: NavHostController, vm: PerformerDetailViewModel) {
    val uiState = vm.state.collectAsState()
    val state = uiState.value
    val profile = state.profile
    val album: (PerformerRecordingDto, String) -> Unit = { r, storefront -> nav.navigate(Route.AlbumDetail(r.album_id, storefront)) }
    Detail(nav, profile?.let { it.name_zh_display ?: it.name }, actions = {
        if (profile != null && state.hasCatalogueAlbums) TextButton({ nav.navigate(Route.PerformerAllAlbums(profile.mbid)) }) { Text(stringResource(R.string.search_section_albums)) }
    }) {
        when {
            profile == null && state.isProfileLoading -> Centered { CircularProgressIndicator() }
            profile == null -> Retry(stringResource(R.string.performer_detail_load_failed), R.string.search_retry, vm::reload)
            else -> PerformerProfileContent(
                profile, profile.name_zh_display ?: profile.name, remember { mutableStateOf(null) }, vm, remember { mutableStateOf(false) }, uiState,
                onAlbumClick = album,
                onEventClick = { nav.navigate(Route.EventDetail(it.event_id)) },
                onPerformerClick = { nav.navigate(Route.PerformerDetail(it)) },
                onSeeAllRelatedArtistsClick = { nav.navigate(Route.PerformerAllRelatedArtists(it)) },
                onWorkClick = { nav.navigate(Route.ComposerDetail(it)) },
                onSeeAllRecordingsClick = { nav.navigate(Route.PerformerAllRecordings(it)) },
                onRemoveZoneTap = {},
            )
        }
    }
}

/** A see-all page over a paged view model: its rows and, while more pages remain, a button loading the next. */
@Composable
private fun PagedList(
    nav: NavHostController, title: String, loading: Boolean, failed: Boolean, canLoadMore: Boolean,
    loadMore: () -> Unit, rows: LazyListScope.() -> Unit,
) {
    Detail(nav, title) {
        when {
            failed -> Centered { Text(stringResource(R.string.common_load_failed)) }
            loading -> Centered { CircularProgressIndicator() }
            else -> LazyColumn(Modifier.fillMaxSize()) {
                rows()
                if (canLoadMore) item { SeeAll(loadMore) }
            }
        }
    }
}

/**
 * A performer see-all page: its rows in a one-column grid; the next page loads once the last
 * visible row is within four of the end (the first commit's ScrollEndCheck over the grid's state).
 */
@Composable
private fun PagedGrid(
    nav: NavHostController, title: String, loading: Boolean, failed: Boolean, canLoadMore: Boolean,
    loadMore: () -> Unit, nearEnd: (LazyGridState) -> ScrollEndCheck, rows: LazyGridScope.() -> Unit,
) {
    val grid = rememberLazyGridState()
    val atEnd by remember(grid) { derivedStateOf { nearEnd(grid).invoke() as Boolean } }
    LaunchedEffect(atEnd, canLoadMore) { if (atEnd && canLoadMore) loadMore() }
    Detail(nav, title) {
        when {
            failed -> Centered { Text(stringResource(R.string.common_load_failed)) }
            loading -> Centered { CircularProgressIndicator() }
            else -> LazyVerticalGrid(GridCells.Fixed(1), Modifier.fillMaxSize(), grid) { rows() }
        }
    }
}

/** A pushed page: back and title, then its body. */
@Composable
private fun Detail(nav: NavHostController, title: String?, actions: @Composable () -> Unit = {}, body: @Composable () -> Unit) {
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { nav.popBackStack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.common_back)) }
            Text(title.orEmpty(), Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
            actions()
        }
        body()
    }
}

@Composable
private fun Centered(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) { content() }
}

