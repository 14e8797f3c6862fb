package wellanix

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.music.playback.UserTokenVault
import dagger.hilt.android.internal.modules.ApplicationContextModule
import java.util.UUID
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers
import start.signIn
import start.signOut

/** Event playlists through the graph's LibraryAdditionUseCase (recipe 222): the Apple Music replacement creates them, the backend counts them (limit 3). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryAdditionQuotaTest {
    @Test
    fun theFourthEventPlaylistIsRefusedOnceTheQuotaIsUsed() = runBlocking {
        StubServers.startAll()
        val graph = AppComponent(ApplicationContextModule(ApplicationProvider.getApplicationContext<Application>()))
        graph.signIn(apple = "apple-quota-" + UUID.randomUUID())
        (graph.userTokenVault.get() as UserTokenVault).save("quota-test-user")
        val useCase = graph.libraryAddition.get() as LibraryAdditionUseCase

        val created = (1..3).map { useCase.addToWellaNix("evt-$it", "Concert $it", "", listOf("100101", "100301")) }
        assertEquals(listOf(1, 2, 3), created.map { (it as CreatedResult).usage?.used })
        // The event already linked to a playlist that the Apple Music replacement still lists is answered from the store and costs nothing.
        assertEquals(AlreadyAddedResult(created[0].let { (it as CreatedResult).playlistLibraryId }),
            useCase.addToWellaNix("evt-1", "Concert 1", "", listOf("100101")))
        // The fourth new event: used 3 of 3, so no playlist is created.
        val refused = useCase.addToWellaNix("evt-4", "Concert 4", "", listOf("100101"))
        assertEquals(3, (refused as QuotaExhaustedResult).usage.used)
        graph.signOut()
    }

    /** A double tap: two adds for one event at once make one playlist and cost one use. */
    @Test
    fun twoAddsForOneEventAtOnceCreateOnePlaylist() = runBlocking {
        StubServers.startAll()
        val graph = AppComponent(ApplicationContextModule(ApplicationProvider.getApplicationContext<Application>()))
        graph.signIn(apple = "apple-quota-" + UUID.randomUUID())
        (graph.userTokenVault.get() as UserTokenVault).save("quota-twice-user")
        val useCase = graph.libraryAddition.get() as LibraryAdditionUseCase

        val (first, second) = (1..2).map { async { useCase.addToWellaNix("evt-1", "Concert 1", "", listOf("100101")) } }.awaitAll()
        assertEquals(1, (first as CreatedResult).usage?.used)
        assertEquals(AlreadyAddedResult(first.playlistLibraryId), second)
        graph.signOut()
    }
}
