/*
 * Shows one user's profile, keyed by the handle taken from the navigation route. Creating the
 * model logs a view event and starts four independent loads, each writing its own fields of one
 * state flow. The timeline arrives in cursor pages: entries gather in pendingItems under the
 * eventChannel mutex, are deduplicated by key, and are regrouped by day into the state after each
 * page. loadMore continues from the cursor stored by the last successful page. Following is shown
 * on the card at once and rolled back on failure, and blocking reports success through a callback.
 */
package app.social

import app.repository.SocialRepository
import android.content.Context
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.ixrolin.xiang.ui.navigation.Route
import app.timeline.TimelineDayGrouper
import app.timeline.TimelineEntry
import io.sentry.Sentry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class UserProfileViewModel(
    internal val social: SocialRepository,
    private val analytics: AnalyticsManager,
    private val context: Context,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Every request here and the analytics event use this handle.
     */
    @JvmField val handle: String = savedStateHandle.toRoute<Route.UserProfile>().handle
    internal val mutableState = MutableStateFlow(
        ProfileState2(
            null, emptyList<Any>(), emptyList<Any>(), true, false, false, true, false, null, emptyList<Any>(), false, false,
        )
    )
    val state = mutableState.asStateFlow()

    internal val pendingItems = mutableListOf<TimelineEntry>()
    /**
     * Holds the cursor returned by the last successful timeline page. It is null before the first
     * page and once the server sends no next cursor, and it is written only while eventChannel is
     * held.
     */
    private var lastUpdated: String? = null
    internal val eventChannel = Mutex()
    private val pageSize: Int = 30

    init {
        analytics.trackEvent("view_user_profile", AnalyticsEvent.Interaction, mapOf("handle" to handle))
        loadData()
    }

    /**
     * The card, the favorites check, the events check and the feed each run in their own
     * coroutine and write separate fields.
     */
    fun loadData() {
        viewModelScope.launch {
            // When this request fails, card keeps its old value and the exception's message goes
            // into error.
            runCatching { social.api.getUserByHandle(handle) }
                .onSuccess { card -> mutableState.update { it.copy(card = card) } }
                .onFailure { e -> mutableState.update { it.copy(error = e.message ?: "") } }
        }
        viewModelScope.launch {
            val favs = runCatching { social.api.getUserFavorites(handle) }.getOrNull()
            // A failed favorites request counts as zero. Otherwise works and performers are added,
            // so 2 works and 0 performers give 2, which sets hasFavorites to true.
            val favTotal = (favs?.works?.size ?: 0) + (favs?.performers?.size ?: 0)
            mutableState.update { it.copy(hasFavorites = favTotal > 0) }
        }
        viewModelScope.launch {
            val ev = runCatching { social.api.getUserProfileEvents(handle, 1, 0, 1, 0) }.getOrNull()
            // Only the upcoming and past totals are read. A failed request counts as 0, which sets
            // hasEvents to false.
            val evTotal = (ev?.upcoming_total ?: 0) + (ev?.past_total ?: 0)
            mutableState.update { it.copy(hasEvents = evTotal > 0) }
        }
        viewModelScope.launch { loadFeed(append = false) }
    }

    fun loadMore() {
        if (!state.value.hasMore || state.value.isLoadingMore) return
        viewModelScope.launch { loadFeed(append = true) }
    }

    private suspend fun loadFeed(append: Boolean) {
        // Only an append raises isLoadingMore. A fresh load sets no loading flag here and only
        // clears isLoading when it finishes.
        if (append) mutableState.update { it.copy(isLoadingMore = true) }

        // A null cursor asks for the first page, and appends continue from the saved cursor.
        val cursor = if (append) lastUpdated else null
        val response = runCatching { social.api.getUserTimeline(handle, pageSize, cursor) }
            .onFailure { Sentry.captureException(it) }
            .getOrNull()

        if (response != null) {
            eventChannel.withLock {
                if (!append) pendingItems.clear()
                // Overlapping pages would repeat entries, so they are deduplicated by key,
                // keeping the earlier copy.
                val shown = pendingItems.mapTo(HashSet()) { it.key }
                // Entries that toTimelineEntry maps to null are dropped. shown.add returns false
                // for a key already held, which also removes repeats within one page: with keys a
                // and b held, a page of b, c, c appends one c.
                response.entries.mapNotNull { it.toTimelineEntry() }.filterTo(pendingItems) { shown.add(it.key) }
                // A null next_cursor sets hasMore to false, so loadMore returns early until a
                // fresh load succeeds.
                lastUpdated = response.next_cursor
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        isLoadingMore = false,
                        dayGroups = TimelineDayGrouper.groupByDay(pendingItems),
                        hasMore = response.next_cursor != null,
                    )
                }
            }
        } else {
            // A failed request stops paging and clears both loading flags.
            mutableState.update { it.copy(isLoading = false, isLoadingMore = false, hasMore = false) }
        }
    }

    /** Follows or unfollows this user; the card shows the change at once and is restored on failure. */
    fun toggleFollow() {
        val card = state.value.card ?: return
        // Nothing happens without a card, while an earlier toggle is still in flight, or on the
        // user's own profile.
        if (state.value.isFollowingInFlight || card.is_self) return
        val follow = !card.is_following
        val delta = if (follow) 1 else -1
        // The follower count moves by one and is clamped at zero, so unfollowing at 0 followers
        // keeps 0.
        mutableState.update {
            it.copy(
                card = card.copy(is_following = follow, follower_count = maxOf(0, card.follower_count + delta)),
                isFollowingInFlight = true,
            )
        }
        viewModelScope.launch {
            val result = runCatching { if (follow) social.api.followUser(handle) else social.api.unfollowUser(handle) }
            result.exceptionOrNull()?.let { Sentry.captureException(it) }
            mutableState.update {
                // On failure the card captured before the toggle comes back. Either way the
                // in-flight flag is cleared.
                if (result.isSuccess) it.copy(isFollowingInFlight = false) else it.copy(card = card, isFollowingInFlight = false)
            }
        }
    }

    /** Blocks this user (POST /users/{handle}/block); [onBlocked] runs once the server agreed. */
    fun block(onBlocked: () -> Unit) {
        viewModelScope.launch {
            runCatching { social.api.blockUser(handle) }
                .onSuccess { onBlocked() }
                .onFailure { e ->
                    Sentry.captureException(e)
                    // When blocking fails, onBlocked is never called and the message is stored in
                    // error.
                    mutableState.update { it.copy(error = e.message ?: "") }
                }
        }
    }
}
