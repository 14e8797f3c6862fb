/*
 * Tracks whether the following feed has entries newer than the last one the user saw, and keeps
 * that last id in a preferences DataStore. refresh runs under a mutex and compares the newest id
 * on the first feed page with the stored id to set lureSeen. It sets refreshRequest when the lure
 * flag is unset and no id was stored, then copies the server's badge flag into badgeActive.
 * refreshIfRequested consumes that request by persisting the lure flag.
 */
package app.badges

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import io.sentry.Sentry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.repository.SocialRepository

class FollowingBadgeManager(
    private val context: Context,
    private val social: SocialRepository,
) {
    private val _lureSeen = MutableStateFlow(false)
    val lureSeen: StateFlow<Boolean> = _lureSeen.asStateFlow()

    val badgeActiveState = MutableStateFlow(false)
    val badgeActive: StateFlow<Boolean> = badgeActiveState.asStateFlow()

    private val _refreshRequest = MutableStateFlow(false)
    val refreshRequest: StateFlow<Boolean> = _refreshRequest.asStateFlow()

    /**
     * Stops overlapping refresh calls from interleaving the read, compare and write of the stored
     * id.
     */
    private val syncMutex = Mutex()

    suspend fun saveLastSeenId(id: String?) {
        id?.let { value ->
            context.followingBadgeStore.edit { it[lastSeenIdKey] = value }
        }
        // Runs even when id is null, so a null id clears the flag and leaves the stored id
        // unchanged.
        _lureSeen.value = false
    }

    suspend fun refreshIfRequested() {
        if (!_refreshRequest.value) return
        // Cleared before the write, so a failed edit is only reported and is not retried on the
        // next call.
        _refreshRequest.value = false
        runCatching {
            context.followingBadgeStore.edit { it[onboardingLureSeenKey] = true }
        }.onFailure { Sentry.captureException(it) }
    }

    suspend fun refresh() {
        syncMutex.withLock {
            val followingFeed = runCatching { social.api.getFollowingFeed(1, null) }
                .getOrElse {
                    Sentry.captureException(it)
                    // Returns from refresh itself, and withLock releases the mutex on the way out;
                    // all three flows keep their old values.
                    return
                }
            val newestId = followingFeed.entries.firstOrNull()?.let { it.activity_id ?: it.timestamp }
            val prefs = context.followingBadgeStore.data.first()
            val seenId = prefs[lastSeenIdKey]
            val lureShown = prefs[onboardingLureSeenKey] == true

            if (newestId == null) {
                _lureSeen.value = false
            } else if (seenId == null) {
                // First sync: remember the newest entry without flagging it as new
                context.followingBadgeStore.edit { it[lastSeenIdKey] = newestId }
                _lureSeen.value = false
            } else {
                // For example, stored "a" and newest "b" give true; after saveLastSeenId("b") the
                // next refresh gives false.
                _lureSeen.value = newestId != seenId
            }

            // Request the lure only when it was never shown and nothing has been seen yet
            _refreshRequest.value = !lureShown && seenId == null

            runCatching { social.api.getSocialBadgeState() }
                .onSuccess { badgeActiveState.value = it.has_new_following_activity }
                .onFailure { Sentry.captureException(it) }
        }
    }

    companion object {
        val lastSeenIdKey = stringPreferencesKey("xiang.followingActivity.lastSeenId")
        val onboardingLureSeenKey = booleanPreferencesKey("xiang.social.onboardingLureSeen")
    }
}
