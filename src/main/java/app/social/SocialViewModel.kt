/*
 * Holds the profile screen's state in one MutableStateFlow and exposes it read-only as state.
 * Construction immediately launches loadProfile, which receives the ViewModel itself and so
 * reaches its repositories, badge helpers and mutableState. loadFavoriteWorkDetails later merges
 * event counts into that same state.
 */
package app.social

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.PlaylistApiHolder
import app.repository.EventApiService
import app.repository.SocialRepository
import app.repository.FavoritePerformerRepository
import app.repository.WorkRepository
import app.credit.ComposerListeningStore
import app.badges.AttendanceBadgeChecker
import app.badges.FollowingBadgeManager
import app.badges.ProfileBadgeViewModel
import viewmodel.loadProfile
import analytics.AnalyticsManager
import membership.EntitlementManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SocialViewModel(
    appContext: Context,
    userRepository: PlaylistApiHolder,
    eventsRepository: EventApiService,
    socialRepository: SocialRepository,
    favoritesRepository: FavoritePerformerRepository,
    worksRepository: WorkRepository,
    entitlementManager: EntitlementManager,
    listeningStore: ComposerListeningStore,
    ratingBadge: AttendanceBadgeChecker,
    followingBadge: FollowingBadgeManager,
    profileBadge: ProfileBadgeViewModel,
    likeOnboardingFlag: SeenFlagChecker,
    likeOnboardingSignals: EventChannel,
    analytics: AnalyticsManager,
) : ViewModel() {

    internal val appContext: Context = appContext

    val userRepository: PlaylistApiHolder = userRepository

    val eventsRepository: EventApiService = eventsRepository

    val socialRepository: SocialRepository = socialRepository

    val favoritesRepository: FavoritePerformerRepository = favoritesRepository

    val worksRepository: WorkRepository = worksRepository

    val entitlementManager: EntitlementManager = entitlementManager

    val listeningStore: ComposerListeningStore = listeningStore

    val ratingBadge: AttendanceBadgeChecker = ratingBadge

    val followingBadge: FollowingBadgeManager = followingBadge

    val profileBadge: ProfileBadgeViewModel = profileBadge

    val likeOnboardingFlag: SeenFlagChecker = likeOnboardingFlag

    val likeOnboardingSignals: EventChannel = likeOnboardingSignals

    private val analytics: AnalyticsManager = analytics

    /**
     * The fifteen positional fields start empty (nulls, empty lists and map, zero, false), plus
     * the literal "free", relation Self and section Imprints, until a load replaces them.
     */
    internal val mutableState: MutableStateFlow<ProfileState> = MutableStateFlow(
        ProfileState(
            null,
            null,
            null,
            "free",
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList(),
            0,
            emptyMap(),
            FollowRelation.Self,
            ProfileSection.Imprints,
            false,
            false,
            null,
        )
    )

    /**
     * Read-only view of mutableState; collectors see every update but cannot write.
     */
    val state: StateFlow<ProfileState> = mutableState.asStateFlow()

    /** Upcoming-event counts of the favourite works, filled after the profile is shown. */
    internal suspend fun loadFavoriteWorkDetails(workIds: List<String>) {
        // Any thrown error or a null result ends the call with state unchanged.
        val counts = runCatching { worksRepository.loadEventCounts(workIds) }.getOrNull() ?: return
        // Map plus lets new counts win on shared keys: {a=1} + {a=3, b=2} gives {a=3, b=2}; update
        // reapplies the lambda if another write lands first.
        mutableState.update { it.copy(workEventCounts = it.workEventCounts + counts) }
    }

    /**
     * Runs after the property initializers above, so mutableState exists before the load starts.
     */
    init {
        refresh()
    }

    fun refresh() {
        // Each call starts a new coroutine tied to viewModelScope, which is cancelled when the
        // ViewModel is cleared; earlier loads are not cancelled.
        viewModelScope.launch { loadProfile(this@SocialViewModel) }
    }
}
