/*
 * Holds the detail-screen state for one performer, keyed by the lowercased mbid taken from the
 * navigation route. Construction and every reload reset the state, then start three concurrent
 * loads: the performer detail and two passes over the favorites list. Toggling a favorite flips
 * the heart at once and blocks further taps, then adds or removes the favorite, rolling the heart
 * back if the request throws. All coroutines write through update with copy on the same
 * MutableStateFlow, so each one changes only its own fields.
 */
package app.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixrolin.xiang.ui.navigation.Route

import androidx.navigation.toRoute

import analytics.AnalyticsEvent
import analytics.AnalyticsManager

import app.repository.CuratedPerformersRepository
import app.repository.FavoritePerformerRepository
import com.ixrolin.xiang.data.dto.PerformerProfileDto

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * State holder for the performer detail screen. Loads the performer detail
 * (profile, events, recordings, albums, related artists) and the favorite
 * status of the performer named by the route.
 */
class PerformerDetailViewModel(
    private val repository: CuratedPerformersRepository,
    private val favoritesRepository: FavoritePerformerRepository,
    analyticsManager: AnalyticsManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Lowercased so the comparisons with lowercased favorite mbids match regardless of case, e.g.
     * route "AB12" matches favorite "ab12".
     */
    private val performerMbid: String =
        savedStateHandle.toRoute<Route.PerformerDetail>().mbid
            .lowercase()

    private val _uiState = MutableStateFlow(PerformerUiState(mbid = performerMbid))
    val state: StateFlow<PerformerUiState> = _uiState.asStateFlow()

    init {
        // The analytics event is sent once per ViewModel instance, not on later reload calls.
        reload()
        analyticsManager.trackEvent(
            type = "view_performer",
            category = AnalyticsEvent.Discovery,
            properties = mapOf("performer_mbid" to performerMbid),
        )
    }

    fun reload() {
        // Replaces the whole state, dropping any earlier profile, error and favorite fields; only
        // the mbid is carried over.
        _uiState.update { PerformerUiState(mbid = performerMbid) }
        // The three child coroutines finish in no fixed order.
        viewModelScope.launch {
            launch { loadPerformerDetail() }
            launch { checkFavoriteStatus() }
            launch { refreshFavoriteStatus() }
        }
    }

    internal suspend fun loadPerformerDetail() {
        runCatching { repository.api.getPerformerDetail(performerMbid) }
            .onSuccess { detail ->
                _uiState.update { current ->
                    current.copy(
                        profile = detail.profile,
                        // Ended performers have no upcoming events to show.
                        upcomingEvents = if (detail.profile.ended) emptyList() else detail.upcomingEvents,
                        topRecordings = detail.topRecordings,
                        allRecordings = detail.allRecordings.items,
                        allRecordingsCursor = detail.allRecordings.nextCursor,
                        allRecordingsHasMore = detail.allRecordings.hasMore,
                        allRecordingsTotal = detail.allRecordings.total_estimate,
                        hasCatalogueAlbums = detail.albums.isNotEmpty(),
                        mutualFans = detail.mutualFans,
                        relatedArtists = detail.relatedArtists,
                        relatedArtistsTotal = detail.relatedArtistsTotal,
                        isProfileLoading = false,
                    )
                }
            }
            .onFailure {
                // Fields that were already loaded are kept; only the loading flag and a fixed
                // error message change.
                _uiState.update { current ->
                    current.copy(
                        isProfileLoading = false,
                        profileError = "Failed to load performer",
                    )
                }
            }
    }

    internal suspend fun refreshFavoriteStatus() {
        // Mirrors the favorites list onto the state, clearing it when the
        // performer is not among the favorites.
        runCatching { favoritesRepository.getFavoriteAlbums().performers }
            .onSuccess { favorites ->
                val match = favorites.firstOrNull {
                    // Only the first match counts, and favorites with a null canonical mbid never
                    // match.
                    it.canonicalArtistMbid?.lowercase() == performerMbid
                }
                // A failed fetch leaves the state unchanged, because only onSuccess updates it.
                _uiState.update {
                    it.copy(
                        isFavorited = match != null,
                        likeRecordId = match?.favoriteId,
                    )
                }
            }
    }

    /**
     * PerformerFunctionRef kind 0: ignores taps while a favorite request is pending, flips the heart
     * at once, then runs [togglePerformerFavorite].
     */
    fun toggleFavorite() {
        // Taps are ignored while a request is pending, and also before the profile has loaded.
        if (_uiState.value.isLikeToggleInFlight) return
        // The snapshot is taken before the flip, so a removal uses the likeRecordId known at tap
        // time.
        val snapshot = _uiState.value
        val profileSnapshot = snapshot.profile ?: return
        val wasFavorited = snapshot.isFavorited
        // Optimistic flip: for example, false becomes true now, and shouldFavorite true is passed
        // on.
        _uiState.update { it.copy(isFavorited = !wasFavorited, isLikeToggleInFlight = true) }
        viewModelScope.launch { togglePerformerFavorite(snapshot, profileSnapshot, !wasFavorited) }
    }

    /** app.events.FavoriteActionCoroutine's togglePerformerFavorite. */
    internal suspend fun togglePerformerFavorite(
        current: PerformerUiState,
        profile: PerformerProfileDto,
        shouldFavorite: Boolean,
    ) {
        runCatching {
            if (shouldFavorite) {
                val displayName = profile.name
                // The Chinese and English names each fall back to the long form, then the display
                // form, then the plain name.
                val nameZh = profile.nameZhLong ?: profile.nameZhDisplay ?: displayName
                val nameEn = profile.nameEn ?: profile.nameEnDisplay ?: displayName
                favoritesRepository.addFavoritePerformer(profile.mbid, nameZh, nameEn)
                // Rereads the favorites to obtain the new favoriteId for a later removal; any
                // failure here is caught inside that call and does not roll back.
                checkFavoriteStatus()
            } else {
                val fav = current.likeRecordId
                // Deletes by record id when one is known, otherwise by the performer mbid.
                if (fav != null) favoritesRepository.api.deleteFavoriteRecord(fav)
                else favoritesRepository.removeFavoritePerformerByMbid(performerMbid)
                // Cleared so a later tap does not try to delete a record that is already gone.
                _uiState.update { it.copy(likeRecordId = null) }
            }
        }.onSuccess {
            _uiState.update { it.copy(isLikeToggleInFlight = false) }
        }.onFailure {
            // Restores the heart to its value before the tap; for example, a failed add sets it
            // back to false.
            _uiState.update { it.copy(isLikeToggleInFlight = false, isFavorited = !shouldFavorite) }
        }
    }

    /**
     * Unlike refreshFavoriteStatus, this never sets the flag to false, so calling it after an add
     * cannot undo the optimistic heart.
     */
    private suspend fun checkFavoriteStatus() {
        // Marks the performer as favorited only when it is found in the favorites list.
        runCatching { favoritesRepository.getFavoriteAlbums().performers }
            .onSuccess { favorites ->
                val match = favorites.firstOrNull {
                    it.canonicalArtistMbid?.lowercase() == performerMbid
                }
                if (match != null) {
                    _uiState.update {
                        it.copy(
                            isFavorited = true,
                            likeRecordId = match.favoriteId,
                        )
                    }
                }
            }
    }
}
