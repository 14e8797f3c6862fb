package app.events

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import analytics.AnalyticsManager
import app.error.ErrorChannel
import app.music.AlbumUrlResolver
import app.music.playback.ArtworkColorExtractor
import app.music.playback.InsertType
import app.music.playback.QueuedItem
import app.music.playback.MusicPlayer
import app.music.playback.MusicTrack
import app.music.playback.UserTokenVault
import app.repository.AlbumDetailRepository
import app.tracks.buildTrackRecord
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.ui.navigation.Route
import wellanix.LibraryAdditionUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Backs the album detail screen. Reads its route from saved state and starts the first load on
 * creation.
 */
internal class AlbumDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: AlbumDetailRepository,
    private val userTokenVault: UserTokenVault,
    private val musicPlayer: MusicPlayer,
    val libraryAdditionManager: LibraryAdditionUseCase,
    val urlResolver: AlbumUrlResolver,
    private val colorExtractor: ArtworkColorExtractor,
    private val analytics: AnalyticsManager,
    val errorBus: ErrorChannel,
    val context: Context
) : ViewModel() {

    private val nav: Route.AlbumDetail =
        savedStateHandle.toRoute<Route.AlbumDetail>()
    val albumId: String = nav.catalogId
    /** Null when the route carries no non-blank value. */
    val subtitle: String? = nav.workMbid?.takeIf { it.isNotBlank() }

    private val _uiState = MutableStateFlow<ScreenState>(Idle)
    val uiState: MutableStateFlow<ScreenState> = _uiState

    /**
     * One extra buffer slot lets a single event be emitted without suspending while no collector
     * is ready.
     */
    private val _events = MutableSharedFlow<NavigationRoute>(extraBufferCapacity = 1)
    val events: SharedFlow<NavigationRoute> = _events.asSharedFlow()

    init {
        loadAlbum()
    }

    /** Sends a one-off event (open or share a link, add still in progress) to the screen. */
    fun emitEvent(event: NavigationRoute) {
        _events.tryEmit(event)
    }

    /** Adds the album to the user's library; the state marks the add in flight until it answers. */
    fun addToLibrary() {
        val state = _uiState.value as? ReadyState ?: return
        if (state.adding) return
        _uiState.value = state.copy(adding = true)
        viewModelScope.launch { AlbumActionCoroutine(0, this@AlbumDetailViewModel, state).run() }
    }

    /** Opens the album in Apple Music (its link, resolved). */
    fun openExternally() {
        val state = _uiState.value as? ReadyState ?: return
        viewModelScope.launch { AlbumActionCoroutine(1, this@AlbumDetailViewModel, state).run() }
    }

    fun loadAlbum() {
        // Each load first resets state to Idle, so a retry drops any previously loaded album.
        _uiState.value = Idle
        viewModelScope.launch {
            // The route's storefront, else the user's, else the app's default one.
            val storefront = nav.storefront ?: userTokenVault.getStorefront() ?: "cn"
            val album = runCatching { repository.fetchAlbumDetail(albumId, storefront) }.getOrNull()
            _uiState.value = if (album == null) {
                ShowError(context.getString(R.string.common_load_failed))
            } else {
                ReadyState(album, colorExtractor.loadArtworkColor(album.artworkUrl), adding = false)
            }
        }
    }

    /**
     * Acts only once state is ReadyState. Null indices queues the whole album. Out-of-range
     * indices are skipped, e.g. [0, 7] on a 5-track album queues only track 0. The menu passes
     * true for "play next" and false for "play later" (AlbumPlayAction).
     */
    fun playTracks(indices: List<Int>?, source: String, playNext: Boolean) {
        val state = _uiState.value as? ReadyState ?: return
        val album = state.album

        val tracksToPlay = if (indices != null) {
            indices.mapNotNull { album.tracks.getOrNull(it) }
        } else {
            album.tracks
        }

        val trackRecords = tracksToPlay.map { track ->
            buildTrackRecord(track, album)
        }

        // If every index was skipped, an error is shown instead of starting playback.
        if (trackRecords.isEmpty()) {
            errorBus.show(context.getString(R.string.library_album_unplayable))
            return
        }

        viewModelScope.launch { if (playNext) insertNext(trackRecords) else musicPlayer.appendToQueueTail(trackRecords) }
    }

    /**
     * Play next: with nothing current the tracks become the queue from index 0; otherwise they go
     * on the end of the manual inserts, after anything already inserted there, and the queue is
     * saved and handed to the controller again.
     */
    private fun insertNext(tracks: List<MusicTrack>) {
        val queue = musicPlayer.queueState.value
        if (queue.nowPlaying == null) {
            musicPlayer.replaceQueue(tracks, 0, InsertType.ManualInsert)
            return
        }
        musicPlayer._queueState.value = queue.copy(manualInserts = queue.manualInserts + tracks.map { QueuedItem(it, InsertType.ManualInsert) })
        musicPlayer.persistSnapshot()
        runCatching { musicPlayer.rebuildAppleQueuePreservingPosition() }
    }

    /**
     * Queues the tracks from index to the end, e.g. index 2 on 5 tracks plays tracks 2 to 4. An
     * index at or past the end gives an empty list and the error below. drop requires a
     * non-negative index.
     */
    fun playFromTrack(index: Int, source: String) {
        val state = _uiState.value as? ReadyState ?: return
        val album = state.album

        val trackRecords = album.tracks.drop(index).map { track ->
            buildTrackRecord(track, album)
        }

        if (trackRecords.isEmpty()) {
            errorBus.show(context.getString(R.string.library_album_unplayable))
            return
        }

        viewModelScope.launch { play(trackRecords) }
    }

    /** Hands the tracks, in this order, to the player, which queues them album by album. */
    private fun play(tracks: List<MusicTrack>) {
        musicPlayer.playMultiple(tracks, null, false)
    }

}
