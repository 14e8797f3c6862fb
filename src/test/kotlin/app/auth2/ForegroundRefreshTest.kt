package app.auth2

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.auth.idleUntil
import app.di.AppComponent
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers

/** The graph's foreground observer (provider 83) refreshes the session only after five minutes in the background. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForegroundRefreshTest {
    @Test
    fun returnToForegroundRefreshesOnlyAfterFiveMinutes() {
        StubServers.startAll()
        val c = AppComponent(ApplicationContextModule(ApplicationProvider.getApplicationContext<Application>()))
        val tokens = c.tokenManager.get() as TokenManager
        runBlocking { (c.signInManager.get() as SignInManager).signInWithWeChat("wx-bob") }
        val observer = c.provider83.get() as TokenRefreshObserver
        val owner = ProcessLifecycleOwner.get()
        val signedIn = tokens.accessToken

        observer.onStart(owner) // the first start only records the time
        observer.onStart(owner) // less than five minutes later
        idleUntil(500) { false }
        assertEquals(signedIn, tokens.accessToken)

        // The last start now lies five minutes and one millisecond back.
        TokenRefreshObserver::class.java.getDeclaredField("lastStartMillis").apply { isAccessible = true }
            .setLong(observer, System.currentTimeMillis() - 300_001L)
        observer.onStart(owner)
        idleUntil { tokens.accessToken != signedIn }
        assertNotEquals(signedIn, tokens.accessToken)
    }
}
