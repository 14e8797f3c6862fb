package com.ixrolin.xiang.ui

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Pause
import androidx.compose.material.icons.outlined.SkipNext
import androidx.compose.material.icons.outlined.SkipPrevious
import androidx.compose.material.icons.outlined.VolumeDown
import androidx.compose.material.icons.outlined.VolumeUp
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.async.AlbumsContentScaffold
import app.async.AlbumsReadyState
import app.async.ErrorState2
import app.async.LibraryComposable
import app.async.LibraryItem
import app.async.LibraryUiState
import app.async.LibraryViewModel
import app.async.Model
import app.async.PlaylistDetailViewModel
import app.async.PlaylistReadyState
import app.async.PlaylistsContentScaffold
import app.async.PlaylistsReadyState
import app.async.PlaylistsViewModel
import app.async.ResultHandler
import app.async.SetFlagAction
import app.async.SortMenuContent
import app.auth.handleAuthResult
import auth.Actions
import app.events.AlbumActionCoroutine
import app.events.AlbumDetailListContent
import app.events.AlbumDetailViewModel
import app.events.OpenUrl
import app.events.ShareUrl
import app.music.playback.AuthViewModel
import app.music.playback.BufferingState
import app.music.playback.ErrorState
import app.music.playback.PausedState
import app.music.playback.PlayingState
import app.navigation.NavigationAction
import app.nowplaying.formatDuration
import app.playback2.NowPlayingViewModel2
import app.playback2.TrackResolveViewModel
import app.playback2.VolumeChangeListener
import app.playback2.observeStreamVolume
import app.repository.AlbumSortOrder
import app.repository.SortOrder
import app.ui2.SocialScreenComposables
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.ui.navigation.Route
import app.navigation.bottomBarHeight
import kotlinx.coroutines.launch
import app.events.ReadyState as AlbumReadyState
import app.events.ShowError as AlbumError

/*
 * The shell's stand-in for the library part's left-out screens: app.compose.UiHelper.libraryScreen
 * (the Library tab), album.AlbumDetailScreen, library.PlaylistScreen, the albums and playlists lists
 * (app.music.app.async.AlbumsContent/PlaylistsContent) and nowplaying.NowPlayingScreen, all compiled
 * Compose over R8 names. Plain Material3 glue over their view models (ProviderFactory2 recipes) and
 * the pieces that compile (LibraryComposable, ResultHandler, NavigationAction); also RootContent's
 * MiniPlayerBar (drawn by RootContent off the main tab).
 * Route.PodcastPlayer keeps its placeholder: its view model (app.ui.player.Step, recipe 36) only
 * exposes PlaybackHolder's state, which starts PodcastIdle and which nothing writes (no podcast player
 * or episode source exists), so nothing plays an episode.
 */
internal fun NavGraphBuilder.libraryScreens(nav: NavHostController) {
    composable<Route.Library> { LibraryTab(nav) }
    composable<Route.AlbumDetail> {
        AlbumDetailScreen(graphViewModel(1), onBack = { nav.popBackStack() })
    }
    composable<Route.LibraryPlaylistDetail> {
        PlaylistDetailScreen(graphViewModel(18), onBack = { nav.popBackStack() })
    }
    composable<Route.LibraryAlbums> {
        val vm: Model = graphViewModel(17)
        val stateHolder = vm.state.collectAsState()
        val state by stateHolder
        // ComposeScreenLambda index 10: the sort menu (recently added, name, artist) over viewModel::setSort.
        BackColumn({ nav.popBackStack() }, stringResource(R.string.library_shortcut_albums), actions = {
            (state as? AlbumsReadyState)?.let { s ->
                SortMenu(s.sort, listOf(AlbumSortOrder.DateAdded to stringResource(R.string.library_recently_added), AlbumSortOrder.Name to stringResource(R.string.library_albums_sort_name), AlbumSortOrder.Artist to stringResource(R.string.library_albums_sort_artist)), vm::setSort)
            }
        }) {
            // AlbumsContentScaffold: pull to refresh, then the list, the sign-in prompt, the spinner or the error.
            val onOpen = remember(nav) { NavigationAction(nav, 9) }
            AlbumsContentScaffold(vm, stateHolder, rememberConnectActions(), { onOpen.invoke(it) }, PaddingValues())
        }
    }
    composable<Route.LibraryPlaylists> {
        val vm: PlaylistsViewModel = graphViewModel(19)
        val stateHolder = vm.state.collectAsState()
        val state by stateHolder
        // ComposeScreenLambda index 13: the sort menu (recently added, name) over viewModel::setSort.
        BackColumn({ nav.popBackStack() }, stringResource(R.string.library_shortcut_playlists), actions = {
            (state as? PlaylistsReadyState)?.let { s ->
                SortMenu(s.sort, listOf(SortOrder.DateAdded to stringResource(R.string.library_recently_added), SortOrder.Name to stringResource(R.string.library_playlists_sort_name)), vm::setSort)
            }
        }) {
            // PlaylistsContentScaffold: pull to refresh, then the list, the sign-in prompt, the spinner or the error.
            val onOpen = remember(nav) { NavigationAction(nav, 10) }
            PlaylistsContentScaffold(vm, stateHolder, rememberConnectActions(), { onOpen.invoke(it) }, PaddingValues())
        }
    }
    composable<Route.NowPlaying> {
        NowPlayingScreen(graphViewModel(28), onBack = { nav.popBackStack() })
    }
}

/** The Library tab (UiHelper.libraryScreen): connect prompt, or the shortcuts and the recently added albums. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LibraryTab(nav: NavHostController) {
    val vm: LibraryViewModel = graphViewModel(20)
    val state by vm.state.collectAsState()
    val onOpenAlbum = remember(nav) { NavigationAction(nav, 9) }
    val onOpenPlaylist = remember(nav) { NavigationAction(nav, 10) }
    // Pulling down reloads the library (SetFlagAction kind 0, refresh(true)); a ready list shows its reload.
    val onRefresh = remember(vm) { SetFlagAction(vm, 0) }
    PullToRefreshBox((state as? app.async.ReadyState)?.isRefreshing == true, { onRefresh.invoke() }, Modifier.fillMaxSize()) {
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        item(content = LibraryComposable.TitleStringItem)
        when (val s = state) {
            LibraryUiState.Loading -> item { Loading(Modifier.fillMaxWidth().padding(32.dp)) }
            LibraryUiState.NotConnected -> item { ConnectPrompt(R.string.library_connect_apple_music_body_root) }
            is ErrorState2 -> item { Text(s.message); Retry { vm.refresh(true) } }
            is app.async.ReadyState -> {
                item {
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        OutlinedButton({ nav.navigate(Route.LibraryAlbums) }) { Text(stringResource(R.string.library_shortcut_albums)) }
                        OutlinedButton({ nav.navigate(Route.LibraryPlaylists) }) { Text(stringResource(R.string.library_shortcut_playlists)) }
                    }
                }
                item(content = LibraryComposable.RecentlyAddedItem)
                if (s.recentlyAdded.isEmpty()) item(content = LibraryComposable.EmptyRecentlyAddedItem)
                items(s.recentlyAdded) { item: LibraryItem ->
                    // An album opens by its catalogue id, a playlist by its library id.
                    val onClick = remember(item) { ResultHandler(item, onOpenAlbum, onOpenPlaylist) }
                    Row2(item.title, item.subtitle) { onClick.invoke() }
                }
            }
        }
    }
    }
}

/** Connecting Apple Music: the SDK's auth intent; its result stores the user token (the library then reloads). */
@Composable
private fun rememberConnectActions(): Actions {
    val auth: AuthViewModel = graphViewModel(25)
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleAuthResult(auth, it) }
    val scope = rememberCoroutineScope()
    return remember(auth, launcher, scope) { Actions(signIn = { scope.launch { runCatching { launcher.launch(auth.buildAuthIntent()) } } }) }
}

@Composable
private fun ConnectPrompt(bodyRes: Int) {
    SignInPrompt(bodyRes, rememberConnectActions().signIn)
}

/** The library's prompt to connect an Apple Music account (the albums' and playlists' sign-in prompts). */
@Composable
internal fun SignInPrompt(bodyRes: Int, onSignIn: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(vertical = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(bodyRes), Modifier.padding(bottom = 16.dp))
        Button(onClick = onSignIn, content = LibraryComposable.ConnectButtonA)
    }
}

/** album.AlbumDetailScreen: the album (AlbumDetailListContent) and its menu: play next, play later, open in Apple Music, share. */
@Composable
private fun AlbumDetailScreen(vm: AlbumDetailViewModel, onBack: () -> Unit) {
    val state by vm.uiState.collectAsState()
    val context = LocalContext.current
    LaunchedEffect(vm) {
        vm.events.collect {
            if (it is OpenUrl) runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url))) }
            // ActionCollector kind 3: a shared album goes to the system's chooser.
            if (it is ShareUrl) {
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it.url).putExtra(Intent.EXTRA_SUBJECT, it.albumName)
                runCatching { context.startActivity(Intent.createChooser(send, it.albumName)) }
            }
        }
    }
    var menu by remember { mutableStateOf(false) }
    val ready = state as? AlbumReadyState
    BackColumn(onBack, ready?.album?.title.orEmpty(), actions = {
        if (ready != null) {
            IconButton({ menu = true }) { Icon(Icons.Filled.MoreVert, stringResource(R.string.library_album_detail_actions_a11y)) }
            DropdownMenu(menu, { menu = false }) {
                // AlbumPlayAction kinds 0-3: play next, play later, open in Apple Music, share.
                QueueItems({ menu = false }, { vm.playTracks(null, "album_detail_album_play_next", true) }, { vm.playTracks(null, "album_detail_album_play_later", false) })
                DropdownMenuItem({ Text(stringResource(R.string.library_album_open_in_apple_music)) }, { menu = false; vm.openExternally() })
                DropdownMenuItem({ Text(stringResource(R.string.event_action_share)) }, { menu = false; vm.viewModelScope.launch { AlbumActionCoroutine(2, vm, ready).run() } })
            }
        }
    }) {
        when (val s = state) {
            // AlbumDetailListContent: the album's block, then the empty message or a row per track.
            is AlbumReadyState -> LazyColumn(content = AlbumDetailListContent(s, { vm.playFromTrack(0, "album_detail_play_all") }, vm::addToLibrary,
                { vm.playFromTrack(it, "album_detail_track_tap") }, { vm.playTracks(listOf(it), "album_detail_track_play_next", true) }, { vm.playTracks(listOf(it), "album_detail_track_play_later", false) }))
            is AlbumError -> Retry { vm.loadAlbum() }
            else -> Loading(Modifier.fillMaxWidth().padding(32.dp))
        }
    }
}

/** The queue items of the album's and a track's menus: play next, play later. */
@Composable
internal fun QueueItems(onDismiss: () -> Unit, onPlayNext: () -> Unit, onPlayLater: () -> Unit) {
    DropdownMenuItem({ Text(stringResource(R.string.nowplaying_upnext_section_play_next)) }, { onDismiss(); onPlayNext() })
    DropdownMenuItem({ Text(stringResource(R.string.component_recording_action_queue_tail)) }, { onDismiss(); onPlayLater() })
}

/** A library list's search field. */
@Composable
internal fun SearchField(query: String, onQueryChange: (String) -> Unit) {
    OutlinedTextField(query, onQueryChange, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), singleLine = true)
}

/** A library list's sort menu: the chosen order's label opens SortMenuContent. */
@Composable
private fun <T> SortMenu(selected: T, options: List<Pair<T, String>>, onSelect: (T) -> Unit) {
    val expanded = remember { mutableStateOf(false) }
    TextButton({ expanded.value = true }) { Text(options.first { it.first == selected }.second) }
    DropdownMenu(expanded.value, { expanded.value = false }) { SortMenuContent(options, onSelect, selected, expanded) }
}

/** library.PlaylistScreen: the playlist's tracks; a tap plays from that track. */
@Composable
private fun PlaylistDetailScreen(vm: PlaylistDetailViewModel, onBack: () -> Unit) {
    val state by vm.state.collectAsState()
    val ready = state as? PlaylistReadyState
    BackColumn(onBack, ready?.playlist?.name.orEmpty()) {
        when {
            ready != null -> LazyColumn {
                // ActionRunner kind 19 plays from the first track; ViewEventDispatcher kind 23 filters the tracks.
                item {
                    Button({ vm.playTrack(0) }, Modifier.padding(horizontal = 16.dp), content = LibraryComposable.PlayAllButton)
                    SearchField(ready.query, vm::setQuery)
                }
                itemsIndexed(ready.filteredTracks) { index, track -> Row2(track.title, track.artistName) { vm.playTrack(index) } }
            }
            state is app.async.ErrorState -> Retry { vm.loadPlaylist() }
            else -> Loading(Modifier.fillMaxWidth().padding(32.dp))
        }
    }
}

/**
 * nowplaying.NowPlayingScreen: the current track and the player's state as the player manager reports it;
 * the like menu (TrackResolveViewModel: opening it resolves the track's performers, DispatchAction kind 7;
 * a performer toggles its favourite, kind 8) and NowPlayingUi.VolumeSlider (the music stream's volume).
 */
@Composable
private fun NowPlayingScreen(vm: NowPlayingViewModel2, onBack: () -> Unit, likes: TrackResolveViewModel = graphViewModel(21)) {
    val playback by vm.playbackState.collectAsState()
    val queue by vm.queueState.collectAsState()
    val duration by vm.durationState.collectAsState()
    val track = queue.nowPlaying?.track
    val likeState by likes.uiState.collectAsState()
    var likeMenu by remember { mutableStateOf(false) }
    BackColumn(onBack, stringResource(R.string.nowplaying_now_playing), actions = {
        if (track != null) {
            IconButton({ likes.onTrackSelected(track); likeMenu = true }) { Icon(Icons.Outlined.FavoriteBorder, stringResource(R.string.nowplaying_like_menu_a11y)) }
            DropdownMenu(likeMenu, { likeMenu = false }) {
                if (likeState.isGuest) Text(stringResource(R.string.nowplaying_like_menu_signin_prompt), Modifier.padding(12.dp))
                likeState.performers.forEach { p ->
                    DropdownMenuItem({ Text(p.displayName) }, { likeMenu = false; likes.togglePerformerFavorite(p.mbid) },
                        leadingIcon = { Icon(if (p.isLiked) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder, null) })
                }
            }
        }
    }) {
        if (track == null) {
            Text(stringResource(R.string.nowplaying_nothing_playing), Modifier.padding(16.dp))
        } else {
            Column(Modifier.padding(16.dp)) {
                Text(track.title.orEmpty(), style = MaterialTheme.typography.headlineSmall)
                track.performerName?.let { Text(it) }
                // The position as the player reports it, m:ss (NowPlayingUi.ProgressBar's formatDuration).
                when (val p = playback) {
                    is PlayingState -> Text(formatDuration(p.positionMs))
                    is PausedState -> Text(formatDuration(p.positionMs))
                    is BufferingState -> CircularProgressIndicator()
                    is ErrorState -> Text(stringResource(R.string.common_load_failed))
                    else -> {}
                }
                // NowPlayingUi.PlaybackProgress: the bar seeks only with a known duration (the
                // player's, else the track's); the controls call the view model's toggle/skipNext/skipPrevious.
                val position = (playback as? PlayingState)?.positionMs ?: (playback as? PausedState)?.positionMs ?: 0L
                val known = duration?.takeIf { it > 0 } ?: track.durationMs?.toLong()?.takeIf { it > 0 }
                var dragged by remember { mutableStateOf<Float?>(null) }
                Slider(
                    value = dragged ?: known?.let { (position.toFloat() / it).coerceIn(0f, 1f) } ?: 0f,
                    onValueChange = { dragged = it },
                    enabled = known != null,
                    onValueChangeFinished = { dragged?.let { f -> known?.let { vm.seekTo((f * it).toLong()) } }; dragged = null },
                )
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                    IconButton(vm::skipPrevious) { Icon(Icons.Outlined.SkipPrevious, stringResource(R.string.nowplaying_a11y_previous)) }
                    IconButton(vm::toggle) {
                        if (playback is PlayingState) Icon(Icons.Outlined.Pause, stringResource(R.string.nowplaying_a11y_pause))
                        else Icon(SocialScreenComposables.playArrowIcon(), stringResource(R.string.nowplaying_a11y_play))
                    }
                    IconButton(vm::skipNext) { Icon(Icons.Outlined.SkipNext, stringResource(R.string.nowplaying_a11y_next)) }
                }
                // VolumeSlider: the music stream's volume, kept current by a settings observer (observeStreamVolume);
                // the slider sets whole steps (VolumeChangeListener).
                val context = LocalContext.current
                val audio = remember(context) { context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager }
                val maxVolume = remember(audio) { audio?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)?.takeIf { it >= 1 } ?: 1 }
                val volume = remember { mutableStateOf(audio?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0) }
                DisposableEffect(audio, maxVolume) { observeStreamVolume(audio, context, maxVolume, volume) }
                val onVolume = remember(audio, maxVolume) { VolumeChangeListener(audio, maxVolume, volume) }
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    Icon(Icons.Outlined.VolumeDown, null)
                    Slider((volume.value.toFloat() / maxVolume).coerceIn(0f, 1f), { onVolume.invoke(it) }, Modifier.weight(1f))
                    Icon(Icons.Outlined.VolumeUp, null)
                }
            }
        }
    }
}

/**
 * The mini player bar (RootContent's MiniPlayerBar, declared nowhere; PlayerComponents.miniPlayerBar's
 * body is not in the tree): the now-playing track's title and artist, play/pause through the
 * now-playing screen's toggle, and a tap opening now playing.
 */
@Composable
internal fun MiniPlayerBar(nav: NavHostController) {
    val vm: NowPlayingViewModel2 = graphViewModel(28)
    val playback by vm.playbackState.collectAsState()
    val queue by vm.queueState.collectAsState()
    val track = queue.nowPlaying?.track
    Surface(Modifier.fillMaxWidth().height(bottomBarHeight).clickable { nav.navigate(Route.NowPlaying) }, tonalElevation = 3.dp) {
        Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(track?.title.orEmpty(), style = MaterialTheme.typography.bodyMedium, maxLines = 1)
                track?.performerName?.let { Text(it, style = MaterialTheme.typography.bodySmall, maxLines = 1) }
            }
            IconButton(vm::toggle) {
                if (playback is PlayingState) Icon(Icons.Outlined.Pause, stringResource(R.string.nowplaying_a11y_pause))
                else Icon(SocialScreenComposables.playArrowIcon(), stringResource(R.string.nowplaying_a11y_play))
            }
        }
    }
}

@Composable
private fun BackColumn(onBack: () -> Unit, title: String, actions: @Composable () -> Unit = {}, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onBack) { Text(stringResource(R.string.common_back)) }
            Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
            Box { actions() }
        }
        content()
    }
}

@Composable
private fun Retry(onRetry: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.common_load_failed))
        TextButton(onRetry) { Text(stringResource(R.string.common_retry)) }
    }
}
