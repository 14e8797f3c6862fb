/*
 * Drives MusicPlayerManager with a reflective proxy in place of the MusicKit
 * MediaPlayerController. The proxy logs each prepare's track ids and start index into prepared,
 * and once reported is set it answers the current item, state and position from it. Tests queue
 * tracks with playMultiple and check the split into per-album chunks, how pending chunks advance,
 * and how a premature end is re-prepared before later SDK errors become ErrorState. The last test
 * calls the SDK's queue DAO on an in-memory database.
 */
package app.music.playback

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.util.JsonReader
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsManager
import analytics.AnalyticsQueue
import app.api.AnalyticsApi
import app.api.AuthApi
import app.auth2.TokenManager
import app.credit.ComposerListeningStore
import app.credit.ComposerResolveCache
import app.credit.ComposerResolver
import app.network.NetworkModule
import app.preferences.AnalyticsPrefs
import app.preferences.PreferencesRepository
import app.repository.FavoritePerformerRepository
import app.repository.MetadataApiHolder
import app.testing.fakeApi
import com.apple.android.music.playback.controller.MediaPlayerController
import com.apple.android.music.playback.model.MediaItemJsonParser
import com.apple.android.music.playback.model.MediaItemTable
import com.apple.android.music.playback.model.MediaItemType
import com.apple.android.music.playback.model.MediaPlayerException
import com.apple.android.music.playback.model.PlayerMediaItem
import com.apple.android.music.playback.model.PlayerQueueItem
import com.apple.android.music.playback.queue.BasePlaybackQueueItemProvider
import com.apple.android.music.playback.queue.CatalogPlaybackQueueItemProvider
import com.apple.android.music.playback.queue.PlaybackQueue
import com.apple.android.music.playback.queue.database.ProviderMediaItemSchema
import com.apple.android.music.playback.queue.database.ProviderQueueDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.settle
import java.io.StringReader
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MusicPlayerManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val moshi = NetworkModule.moshi()

    /** (track ids, start index) of each prepare the manager hands the controller. */
    private val prepared = mutableListOf<Pair<List<String>, Int>>()

    /** What the controller reports: current track id, SDK state (2 = paused) and position. */
    private var reported: Triple<String, Int, Long>? = null

    /**
     * Every controller call lands here. For prepare, itemIds and startIndex are read by reflection
     * with access checks turned off, from the catalog provider and its base class.
     */
    private val controller = Proxy.newProxyInstance(
        MediaPlayerController::class.java.classLoader, arrayOf(MediaPlayerController::class.java),
    ) { _, method, args ->
        if (method.name == "prepare") {
            val provider = args[0] as CatalogPlaybackQueueItemProvider
            val ids = CatalogPlaybackQueueItemProvider::class.java.getDeclaredField("itemIds").apply { isAccessible = true }
            val start = BasePlaybackQueueItemProvider::class.java.getDeclaredField("startIndex").apply { isAccessible = true }
            prepared += (ids.get(provider) as Array<*>).map { it as String } to start.getInt(provider)
        }
        // canAppendToPlaybackQueue answers true whatever reported holds.
        if (method.name == "canAppendToPlaybackQueue") return@newProxyInstance true
        // Until a test sets reported, the three state queries fall through to the zero defaults
        // below.
        val r = reported
        // getCurrentItem returns a second proxy implementing both PlayerQueueItem and
        // PlayerMediaItem: getItem returns that proxy itself, so its subscription store id is the
        // reported track id.
        if (r != null) when (method.name) {
            "getCurrentItem" -> return@newProxyInstance Proxy.newProxyInstance(PlayerQueueItem::class.java.classLoader,
                arrayOf(PlayerQueueItem::class.java, PlayerMediaItem::class.java)) { item, m, _ ->
                when (m.name) { "getItem" -> item; "getSubscriptionStoreId" -> r.first; "getPlaybackQueueId" -> 0L; else -> null }
            }
            "getPlaybackState" -> return@newProxyInstance r.second
            "getCurrentPosition" -> return@newProxyInstance r.third
        }
        // A proxy returning null for a primitive return type throws NullPointerException, so each
        // primitive gets its zero value; object and void returns get null.
        when (method.returnType) {
            Int::class.javaPrimitiveType -> 0
            Long::class.javaPrimitiveType -> 0L
            Boolean::class.javaPrimitiveType -> false
            Float::class.javaPrimitiveType -> 0f
            else -> null
        }
    } as MediaPlayerController

    private val listening = ComposerListeningStore(context, moshi)

    /**
     * Each test's manager writes into this shared store; settle is called on it after every test.
     */
    @After fun settle() = listening.settle()

    /**
     * Every fake API here fails with "offline" when called. The holder always yields the shared
     * proxy controller, and each call builds new stores and a new manager.
     */
    private fun manager(): MusicPlayerManager {
        val tokens = TokenManager(context, dagger.Lazy { fakeApi<AuthApi> { _, _ -> error("offline") } })
        val analytics = AnalyticsManager(fakeApi<AnalyticsApi> { _, _ -> error("offline") }, AnalyticsQueue(context, moshi),
            PreferencesRepository(context), AnalyticsPrefs(context), tokens, context, "test")
        val resolver = ComposerResolver(MetadataApiHolder(fakeApi { _, _ -> error("offline") }),
            FavoritePerformerRepository(fakeApi { _, _ -> error("offline") }), fakeApi { _, _ -> error("offline") },
            ComposerResolveCache(context, moshi))
        return MusicPlayerManager(context, PlayerControllerHolder { controller }, QueueSnapshotStore(context, moshi),
            ArtworkColorExtractor(context), resolver, analytics, listening)
    }

    /**
     * The album id doubles as the album title, and runs of equal ids form one chunk.
     */
    private fun track(id: String, album: String) = MusicTrack(id, appleMusicAlbumId = album, albumTitle = album)

    @Test
    fun shuffledListKeepsItsOrderAndOnlyTheCurrentAlbumChunkReachesTheController() {
        val m = manager()
        // A shuffled pick across two albums: runs of the same album become chunks, in the given order.
        val shuffled = listOf(track("b2", "B"), track("b1", "B"), track("a3", "A"), track("a1", "A"), track("b3", "B"))

        // The list splits into runs [b2, b1] of B, [a3, a1] of A and [b3] of B. Only the first run
        // is prepared, from index 0; the other two wait in pendingChunks.
        m.playMultiple(shuffled, null, false)

        val state = m.queueState.value
        // nowPlaying followed by contextRun still equals the full shuffled list, so chunking does
        // not reorder the visible queue.
        assertEquals(shuffled, listOf(state.nowPlaying!!.track) + state.contextRun.map { it.track })
        assertEquals(listOf(listOf("b2", "b1") to 0), prepared)
        assertEquals(listOf(listOf("a3", "a1"), listOf("b3")), m.pendingChunks.map { c -> c.tracks.map { it.appleMusicTrackId } })

        // Advancing prepares the next pending run, a3 and a1, from index 0, and pendingTrackIds
        // then holds that run's ids.
        assertTrue(m.advanceToNextChunk())
        assertEquals(listOf("a3", "a1") to 0, prepared.last())
        assertEquals(listOf("a3", "a1"), m.pendingTrackIds)
    }

    @Test
    fun tracksAppendedWhileAlbumChunksWaitPlayAfterThem() {
        val m = manager()
        // a1 and b1 are on different albums, so b1 waits as a pending chunk.
        m.playMultiple(listOf(track("a1", "A"), track("b1", "B")), null, false)

        m.appendToQueueTail(listOf(track("c1", "C")))

        assertEquals(listOf("b1", "c1"), m.queueState.value.contextRun.map { it.track.appleMusicTrackId })
        // The first advance prepares b1. The second prepares c1 as its own chunk, after the album
        // chunk that was waiting.
        assertTrue(m.advanceToNextChunk())
        assertTrue(m.advanceToNextChunk())
        assertEquals(listOf("c1") to 0, prepared.last())
    }

    @Test
    fun prematureEndInTheCurrentChunkRepreparesAtTheFailedTrack_otherErrorsShowErrorState() {
        val m = manager()
        m.playMultiple(listOf(track("a1", "A"), track("a2", "A"), track("a3", "A")), null, false)
        // Clearing prepared leaves only the recovery's prepare to check.
        prepared.clear()

        // a2 ends early (or fails with DRM): buffering, then the chunk is prepared again from a2
        // with a seek owed to the last position.
        assertTrue(m.recoverPrematureEnd("a2", 5_000L, System.currentTimeMillis()))
        // BufferingState is set at once, but the re-prepare shows up only after the main looper
        // runs.
        assertTrue(m.playbackState.value is BufferingState)
        shadowOf(Looper.getMainLooper()).idle()
        // a2 is index 1 in [a1, a2, a3], so the whole chunk is prepared again from there, and
        // pendingRecovery keeps a2 with the 5_000 ms position still to seek to.
        assertEquals(listOf(listOf("a1", "a2", "a3") to 1), prepared)
        assertEquals("a2" to 5_000L, m.pendingRecovery!!.let { it.trackId to it.positionMs })

        // A track outside the chunk is not recovered.
        assertTrue(!m.recoverPrematureEnd("z9", 5_000L, System.currentTimeMillis()))
        // Once recovery is over, any other SDK error shows ErrorState.
        m.recoveryActive = false
        // With recoveryActive cleared, this IO error is handled as ordinary: the manager's single
        // registered listener turns it into ErrorState.
        m.controllerHolder.listeners.single()
            .onPlaybackError(controller, MediaPlayerException(MediaPlayerException.TYPE_IO, RuntimeException("boom")))
        assertTrue(m.playbackState.value is ErrorState)
    }

    @Test
    fun onceTheRecoverySeekSettles_endsAndErrorsAreHandledAgain() {
        val m = manager()
        m.playMultiple(listOf(track("a1", "A"), track("a2", "A")), null, false)
        assertTrue(m.recoverPrematureEnd("a2", 5_000L, System.currentTimeMillis()))
        shadowOf(Looper.getMainLooper()).idle()

        // The controller reaches the owed position: the recovery is over.
        reported = Triple("a2", 2, 5_000L)
        // The controller now reports a2, state 2 (paused) and 5_000 ms, the owed position, so this
        // update clears pendingRecovery.
        m.updateNowPlayingFromController()
        assertEquals(null, m.pendingRecovery)

        // A later SDK error is no longer swallowed as part of that recovery.
        m.controllerHolder.listeners.single()
            .onPlaybackError(controller, MediaPlayerException(MediaPlayerException.TYPE_IO, RuntimeException("boom")))
        // The test leaves recoveryActive alone here: once the recovery has settled, the IO error
        // reaches ErrorState anyway.
        assertTrue(m.playbackState.value is ErrorState)
    }

    @Test
    fun aQueueItemWithALibraryStoreIdIsSkippedAndTheBatchGoesOn() {
        // An in-memory SQLite database holding the SDK's two tables. The PlaybackQueue proxy
        // answers every call with it, so the DAO works on this database.
        val db = SQLiteDatabase.create(null).apply { MediaItemTable.createTable(this); ProviderMediaItemSchema.createTable(this) }
        val queue = Proxy.newProxyInstance(PlaybackQueue::class.java.classLoader, arrayOf(PlaybackQueue::class.java)) { _, _, _ -> db } as PlaybackQueue
        // Three song resources are parsed through the SDK's JSON parser: "1", "i.abc" and "2".
        val items = listOf("1", "i.abc", "2").map { MediaItemJsonParser.parseResource(JsonReader(StringReader("{\"id\":\"$it\",\"type\":\"songs\"}"))).items.single() }
        // The provider is built with song id "1"; insertItems receives the parsed list separately.
        val provider = CatalogPlaybackQueueItemProvider.Builder().items(MediaItemType.SONG, "1").build()
        // From index 5 the two catalog songs take positions 5 and 6; the non-decimal id is skipped.
        assertEquals(7, ProviderQueueDao(queue).insertItems(provider, items, 5))
    }
}
