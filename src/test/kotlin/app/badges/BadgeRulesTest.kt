/*
 * Checks two badge rules against Robolectric storage. Pinned medals stop at a limit, persist
 * across repository instances and sync through UserApi.updatePinnedMedals. A new-badge alert queue
 * restores what it stored, keeps its order, and does not bring back a badge that has already been
 * shown.
 */
package app.badges

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.UserApi
import app.repository.PlaylistApiHolder
import app.testing.fakeApi
import com.ixrolin.xiang.data.dto.BadgeDto
import com.ixrolin.xiang.data.dto.PinnedMedalKeysRequest
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BadgeRulesTest {

    /**
     * A getter, so each use fetches the application context from ApplicationProvider.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun pinnedMedalsStopAtTheLimitAndPersist() = runBlocking {
        // A concurrent list, because sync calls may append from another thread while the test
        // polls its size.
        val synced = CopyOnWriteArrayList<List<String>>()
        val api = fakeApi<UserApi> { name, args ->
            check(name == "updatePinnedMedals") { name }
            // Records the key list from each pinned-medals request that is sent.
            synced += (args[0] as PinnedMedalKeysRequest).component1()
            null
        }
        val repo = PinnedMedalRepository(context, PlaylistApiHolder(api))
        // With limit 3 and nothing stored, the first three earned badges (bach_gold, founder,
        // yulu_blue) count as pinned.
        val earned = arrayListOf(badge("bach_gold"), badge("founder"), badge("yulu_blue"), badge("mozart_lead"))

        // Nothing stored yet: the first three earned badges count as pinned, so a fourth is refused.
        assertFalse(repo.togglePinned("mozart_lead", earned, 3))
        // true marks an accepted toggle: founder is unpinned, freeing a slot that mozart_lead
        // takes on the next line.
        assertTrue(repo.togglePinned("founder", earned, 3))
        assertTrue(repo.togglePinned("mozart_lead", earned, 3))
        // The set is full again, so pinning founder is refused.
        assertFalse(repo.togglePinned("founder", earned, 3))

        val expected = setOf("bach_gold", "yulu_blue", "mozart_lead")
        assertEquals(expected, repo.pinnedMedalsFlow.value)
        // A fresh repository over the same context reads the same set, so the set is persisted.
        assertEquals(expected, PinnedMedalRepository(context, PlaylistApiHolder(api)).pinnedMedalsFlow.value)
        // The two accepted changes, unpinning founder and pinning mozart_lead, each send a sync;
        // the last one must carry the final set, order ignored.
        withTimeout(5_000) { while (synced.size < 2) delay(10) }
        assertEquals(expected, synced.last().toSet())
    }

    @Test
    fun aNewBadgeAlertShowsOnce() = runBlocking {
        context.newBadgeAlertDataStore.edit { it.clear() } // process-wide: an earlier test may have queued badges
        // A throwaway store queues founder, standing in for a queue left by an earlier run.
        NewBadgeAlertStore(context).drainQueueData(listOf("founder")) // queued in an earlier run
        val store = NewBadgeAlertStore(context)
        // As at start-up: the store's collector restores the queue before anything drives the store.
        withTimeout(5_000) { store.pendingBadgesStore.first { it == listOf("founder") } }
        // bach_gold is new and goes ahead of the restored founder; founder is not duplicated.
        store.drainQueueData(listOf("bach_gold", "founder"))
        assertEquals(listOf("bach_gold", "founder"), store.pendingBadgesStore.value)

        store.addAlertToQueue() // bach_gold shown and dismissed
        store.drainQueueData(listOf("bach_gold", "founder", "yulu_blue"))
        // bach_gold was already shown and is not queued again, the new yulu_blue goes first, and
        // founder stays.
        assertEquals(listOf("yulu_blue", "founder"), store.pendingBadgesStore.value)
    }

    /**
     * Every test badge shares one earned-at timestamp; only the type varies.
     */
    private fun badge(type: String) = BadgeDto(type, "2025-05-01T10:00:00Z")
}
