/*
 * Gathers app-wide state for the navigation layer: connectivity, login and entitlement flows are
 * re-exposed as they are, while the update checker's state becomes a Boolean StateFlow.
 * Construction launches ViewModelLaunchBlock with index 0 in viewModelScope, and
 * startBadgeObservers launches indexes 2, 3 and 4. Each of these coroutines is cancelled with the
 * scope when the view model is cleared. refreshAppUpdateIfStale is a suspend gate that stores the
 * check time and then asks the update manager to fetch.
 */
package app.navigation

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.TokenManager
import app.badges.AttendanceBadgeChecker
import app.badges.FollowingBadgeManager
import app.badges.NewBadgeAlertStore
import app.badges.ProfileBadgeViewModel
import app.deeplink.PendingActivityChannels
import app.error.ErrorChannel
import app.update.UpdateState
import membership.EntitlementManager
import app.preferences.PushPromptStore
import app.preferences.SetLastCheckedAction
import push.PushPromptBus
import app.sync.ConnectivityMonitor
import app.update.UpdateManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map

/**
 * View model that exposes connectivity, login, entitlement and app update
 * state and launches the badge observers.
 */
class MainViewModel(
    errorBus: ErrorChannel,
    networkStateObserver: ConnectivityMonitor,
    val followingBadge: FollowingBadgeManager,
    val ratingBadge: AttendanceBadgeChecker,
    val profileBadge: ProfileBadgeViewModel,
    val newBadgeAlertStore: NewBadgeAlertStore,
    entitlementManager: EntitlementManager,
    val pushPromptBus: PushPromptBus,
    val deepLinkCoordinator: PendingActivityChannels,
    val appUpdateChecker: UpdateManager,
    val appUpdatePreferences: PushPromptStore,
    tokens: TokenManager,
) : ViewModel() {
    val networkState = networkStateObserver.state
    val authTokens = tokens.isLoggedIn

    val entitlements = entitlementManager.refreshRequestsFlow
    val entitlementStatus = entitlementManager.entitlementStateFlow

    /**
     * True only for UpdateState.Available or UpdateState.UpToDate; Eagerly starts collecting at
     * construction, and readers see false until the first mapped value arrives.
     */
    val connectionState = appUpdateChecker.state.map { it is UpdateState.Available || it == UpdateState.UpToDate }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    init {
        viewModelScope.launch(block = ViewModelLaunchBlock(this, null, 0))
    }

    /**
     * Each call starts three new coroutines, so calling it twice runs every observer twice.
     */
    fun startBadgeObservers() {
        viewModelScope.launch(block = ViewModelLaunchBlock(this, null, 2))
        viewModelScope.launch(block = ViewModelLaunchBlock(this, null, 3))
        viewModelScope.launch(block = ViewModelLaunchBlock(this, null, 4))
    }

    suspend fun refreshAppUpdateIfStale() {
        val lastChecked = appUpdatePreferences.lastCheckedFlow.first().toLong()
        val now = System
    .currentTimeMillis()
        // Check for an update at most once a day.
        if (
            now - lastChecked >= 24 * 60 *
            60 * 1000L
        ) {
            // The new timestamp is written before fetchUpdate, so a fetch that throws still holds
            // off the next check for 86,400,000 ms; for example lastChecked 1,000 allows the next
            // fetch from now = 86,401,000.
            appUpdatePreferences.getDataStore.edit(
                SetLastCheckedAction(
                    now,
                    null,
                    1,
                ),
            )
            appUpdateChecker.fetchUpdate()
        }
    }
}
