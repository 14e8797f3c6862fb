/*
 * Refreshes badge state each time the observed lifecycle reaches onStart. It clears the following
 * badge's active flag and starts three independent refresh coroutines. If at least a minute has
 * passed since the last check, it also asks the API for newly awarded badges and hands their types
 * to the alert store to queue.
 */
package app.badges

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.repository.PlaylistApiHolder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Triggers badge refreshes when the app comes to foreground (ON_START).
 */
class BadgeLifecycleObserver(
    private val followingBadge: FollowingBadgeManager,
    private val ratingBadge: AttendanceBadgeChecker,
    private val profileBadge: ProfileBadgeViewModel,
    private val userRepository: PlaylistApiHolder,
    private val newBadgeAlertStore: NewBadgeAlertStore
) : DefaultLifecycleObserver {

    /**
     * SupervisorJob plus an empty exception handler stops one failed refresh from cancelling its
     * siblings or crashing the process.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> })

    /**
     * Volatile so that later onStart calls on any thread see the latest timestamp; starting at 0
     * lets the first start run a check.
     */
    @Volatile
    private var lastRefreshMs: Long = 0L

    override fun onStart(owner: LifecycleOwner) {
        followingBadge.badgeActiveState.value = false
        scope.launch { followingBadge.refresh() }
        scope.launch { ratingBadge.refreshAttendance() }
        scope.launch { profileBadge.loadBadges() }
        val now = System.currentTimeMillis()
        // New badges are looked up at most once per minute.
        if (now - lastRefreshMs >= 60_000L) {
            // Set before the request, so a failed check still waits a full minute: starts at 0s
            // and 30s trigger one check, and a start at 65s triggers another.
            lastRefreshMs = now
            scope.launch {
                try {
                    // Only the badge_type of each awarded entry is kept; the store later drops
                    // types that are already queued or dismissed.
                    val potentialNewBadges = userRepository.api.checkBadges().newly_awarded.map { it.badge_type }
                    if (potentialNewBadges.isNotEmpty()) {
                        newBadgeAlertStore.drainQueueData(potentialNewBadges)
                    }
                } catch (_: Exception) {
                    // Non-fatal: badge state still updates
                }
            }
        }
    }
}
