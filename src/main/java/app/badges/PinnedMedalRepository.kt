package app.badges

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.repository.PlaylistApiHolder
import com.ixrolin.xiang.data.dto.BadgeDto
import com.ixrolin.xiang.data.dto.PinnedMedalKeysRequest
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex

/**
 * Stores the badge types of the pinned medals in DataStore.
 */
class PinnedMedalRepository(
    private val context: Context,
    private val user: PlaylistApiHolder
) {
    private val pinnedMedals = MutableStateFlow<Set<String>>(emptySet())
    val pinnedMedalsFlow = pinnedMedals.asStateFlow()

    private val mutex = Mutex()
    /**
     * SupervisorJob keeps one failed sync from cancelling the others. The empty handler drops the
     * exception, so the local set stays as saved.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }
    )

    companion object {
        @JvmField
        val PINNED_MEDALS_KEY = stringSetPreferencesKey("xiang.pinnedMedalKeys")
    }

    init {
        // Load the stored pins; failures leave the set empty.
        runCatching {
            // runBlocking makes the constructor wait for the first disk read, so the flow starts
            // with the stored set rather than empty.
            runBlocking {
                pinnedMedals.value = context.pinnedMedalStore.data.first()[PINNED_MEDALS_KEY] ?: emptySet()
            }
        }
    }

    /**
     * Stores [pinned] locally and syncs it in the background.
     */
    suspend fun savePinned(pinned: Set<String>) {
        // The flow is set before the write, so observers see the new set even if the write fails.
        pinnedMedals.value = pinned
        context.pinnedMedalStore.edit { prefs ->
            prefs[PINNED_MEDALS_KEY] = pinned
        }

        // The sync starts only after the local write returns; a failed write throws before this
        // point.
        val pinnedList = pinned.toList()
        scope.launch {
            user.api.updatePinnedMedals(PinnedMedalKeysRequest(pinnedList))
        }
    }

    /**
     * Replaces the pinned set with [pinned] and stores it when it changed.
     */
    suspend fun setPinned(pinned: List<String>?) {
        // A null list becomes empty. This path writes locally only and starts no server sync.
        mutex.lock()
        try {
            val pinnedSet = pinned?.toSet() ?: emptySet()
            val current = pinnedMedals.value

            if (pinnedSet != current) {
                pinnedMedals.value = pinnedSet
                context.pinnedMedalStore.edit { prefs ->
                    prefs[PINNED_MEDALS_KEY] = pinnedSet
                }
            }
        } finally {
            mutex.unlock(null)
        }
    }

    /**
     * Keeps only the pinned badges that are also in [pinned].
     */
    suspend fun addPinned(pinned: Set<String>) {
        mutex.lock()
        try {
            val current = pinnedMedals.value
            // An empty set is left alone, since togglePinned treats it as unset and fills it with
            // defaults.
            if (current.isNotEmpty()) {
                val updated = current.intersect(pinned)
                if (updated != current) {
                    savePinned(updated)
                }
            }
        } finally {
            mutex.unlock(null)
        }
    }

    /**
     * Toggles a medal pin. Returns false if the limit was reached,
     * true otherwise.
     */
    suspend fun togglePinned(
        badgeType: String,
        availableBadges: ArrayList<BadgeDto>,
        maxPinned: Int
    ): Boolean {
        // Mutex is not reentrant, so savePinned takes no lock and runs under this one.
        mutex.lock()
        try {
            var currentPinned = pinnedMedals.value
            // No stored pins means defaults: the first maxPinned badges in list order. Duplicate
            // types collapse, so there may be fewer. A maxPinned below zero makes take throw here.
            if (currentPinned.isEmpty()) {
                val items = availableBadges.take(maxPinned)
                val inPlaceList = ArrayList<String>()
                items.forEach { element ->
                    inPlaceList.add(element.badge_type)
                }
                val defaults = inPlaceList.toSet()
                currentPinned = defaults
            }

            val result = currentPinned.toMutableSet()
            // Removal always succeeds, even over the limit. Example: with maxPinned 3 and pins {a,
            // b, c}, toggling b saves {a, c} and returns true, while toggling d saves nothing and
            // returns false.
            return if (result.contains(badgeType)) {
                result.remove(badgeType)
                savePinned(result)
                true
            } else {
                if (result.size >= maxPinned) {
                    false
                } else {
                    result.add(badgeType)
                    savePinned(result)
                    true
                }
            }
        } finally {
            mutex.unlock(null)
        }
    }
}
