package app.badges

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import io.sentry.Sentry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.repository.PlaylistApiHolder

/**
 * Loads the user's badges, remembers which badge types have been seen and exposes
 * through [hasNewBadgesFlow] whether badge types have appeared that were not seen yet.
 */
class ProfileBadgeViewModel(
    private val context: Context,
    private val user: PlaylistApiHolder,
    val pinnedMedalStore: PinnedMedalRepository
) {

    // Tracks the currently loaded badge types fetched from the backend
    private val badges = MutableStateFlow<Set<String>>(emptySet())
    val badgesFlow: StateFlow<Set<String>> = badges.asStateFlow()

    private val mutex = Mutex()

    /** True when the loaded badges contain a type that has not been marked as seen. */
    private val hasNewBadges = MutableStateFlow(false)
    val hasNewBadgesFlow: StateFlow<Boolean> = hasNewBadges.asStateFlow()

    /**
     * Records every badge type returned now as seen and clears the new-badge flag. A failed call
     * or a null badge list leaves the stored state untouched.
     */
    suspend fun refreshBadges() {
        mutex.withLock {
            val response = runCatching { user.api.getMyBadges() }.getOrNull() ?: return@withLock
            val badgeDtos = response.badges ?: return@withLock
            val types: Set<String> = badgeDtos.map { it.badge_type }.toSet()
            // Mark the current badge types as seen
            context.profileBadgeStore.edit {
                // Replaces the stored set instead of adding to it, so a type missing now counts as
                // new again if it returns later.
                it[SEEN_BADGE_TYPES_KEY] = types
            }

            hasNewBadges.value = false
        }
    }

    suspend fun loadBadges() {
        // Uses the same mutex as refreshBadges, so the seen set cannot be rewritten between
        // reading and comparing it.
        mutex.withLock {
            val response = runCatching { user.api.getMyBadges() }
                .onFailure { Sentry.captureException(it) }
                .getOrNull() ?: return@withLock

            val badgeDtos = response.badges
            val types: Set<String> = badgeDtos.map { it.badge_type }.toSet()
            badges.value = types

            // Determine whether any new badge types have been earned
            val preferences = context.profileBadgeStore.data.first()
            val previousTypes = preferences[SEEN_BADGE_TYPES_KEY] ?: emptySet()
            // Only loaded types missing from the seen set count. Loaded {a, b} with seen {a} gives
            // true; removed types never do.
            hasNewBadges.value = (types - previousTypes).isNotEmpty()

            pinnedMedalStore.setPinned(response.pinned_medal_keys?.filterNotNull())
        }
    }

    companion object {
        @JvmField
        val SEEN_BADGE_TYPES_KEY = stringSetPreferencesKey("xiang.profileBadge.seenBadgeTypes")
    }
}
