/*
 * AuthGraph wires SignInManager, TokenManager, the network interceptors and the APIs over the stub
 * backend. The tests run the Apple flow by reading the state from the launched authorize intent
 * and sending a callback deep link through AuthCallbackBus. They also check how tokens and their
 * expiry are stored, how a 401 is refreshed and retried, how a failed refresh signs out, how a
 * sign-out interacts with a refresh that is still running, and how WeChat sign-in behaves.
 */
package app.auth2

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.api.AuthApi
import app.api.SubscriptionApi
import app.api.UserApi
import app.music.playback.PlayerControllerHolder
import app.music.playback.UserTokenVault
import app.network.AcceptLanguageInterceptor
import app.network.AuthInterceptor
import app.network.NetworkModule
import app.network.StorefrontInterceptor
import app.network.TokenAuthenticator
import app.preferences.UserPreferencesRepository
import app.profile.ProfileUpdater
import app.repository.PerformerApiHolder
import auth.AuthCallbackBus
import com.ixrolin.xiang.data.dto.AppleSignInRequest
import com.ixrolin.xiang.data.dto.TokenDto
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import jpush.ChinaJPushManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import membership.EntitlementManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException
import start.StubServers

/** The app's sign-in graph over the backend replacement, wired the way the DI recipes wire it. */
class AuthGraph(val context: Context = ApplicationProvider.getApplicationContext()) {
    /**
     * startAll returns the stub backend's base URL, which Retrofit uses below.
     */
    private val baseUrl = StubServers.startAll()
    val prefs = UserPreferencesRepository(context)
    /**
     * TokenManager must exist before the HTTP client, because the auth interceptor and
     * authenticator take it, while AuthApi comes from that client. The lambda defers reading
     * authApi until the init block has assigned it.
     */
    lateinit var authApi: AuthApi
    val tokens = TokenManager(context) { authApi }
    val sessionExpired = SessionExpiredBus()
    /**
     * TokenAuthenticator reports a failed refresh through sessionExpired, which the refresh test
     * awaits.
     */
    private val retrofit = NetworkModule.retrofit(
        NetworkModule.okHttpClient(AuthInterceptor(tokens), StorefrontInterceptor(prefs), AcceptLanguageInterceptor(prefs),
            null, TokenAuthenticator(tokens, sessionExpired)),
        NetworkModule.moshi(), baseUrl)
    val userApi: UserApi = NetworkModule.create(retrofit, UserApi::class.java)
    val subscriptionApi: SubscriptionApi = NetworkModule.create(retrofit, SubscriptionApi::class.java)
    val bus = AuthCallbackBus()
    val lastUser = LastUserStore(context)
    val entitlements = EntitlementManager(PerformerApiHolder(subscriptionApi), Dispatchers.IO)
    val signIn: SignInManager

    init {
        authApi = NetworkModule.create(retrofit, AuthApi::class.java)
        // The player holder throws if it is ever asked for a player, so any playback use during
        // sign-in fails the test.
        signIn = SignInManager(authApi, tokens, bus, WeChatAuthManager(context, bus), UserTokenVault(context),
            PlayerControllerHolder { error("no player in this test") }, ProfileUpdater(userApi, prefs), entitlements,
            ChinaJPushManager(context, userApi), lastUser, PendingActionStore())
    }

    /** Runs the Apple flow up to the Custom Tab, then delivers the callback deep link built from the sent state. */
    fun appleSignIn(callback: (state: String) -> String): AuthOutcome = runBlocking {
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.browser"; name = "Browser" } }
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://apple.com")), browser)
        // Under runBlocking, yield lets startAppleSignIn run until it has started the authorize
        // activity and suspends waiting for the callback.
        val outcome = async { signIn.startAppleSignIn(context) }
        yield()
        // The started intent's data is the authorize URL, and its state parameter is what the
        // callback must echo.
        val authorize = shadowOf(context as Application).nextStartedActivity.data!!
        // tryEmit does not suspend, so the manager must already be collecting appleCallbacks when
        // this runs.
        bus.appleCallbacks.tryEmit(Uri.parse(callback(authorize.getQueryParameter("state")!!)))
        outcome.await()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInManagerTest {
    @Test
    fun appleCallbackDeepLinkSignsInAndStoresTokens() {
        val graph = AuthGraph()
        val before = System.currentTimeMillis()
        // The callback echoes the state that was sent, so the exchange proceeds.
        val outcome = graph.appleSignIn { state -> "xiang://auth/apple?state=$state&id_token=apple-alice&code=c-1" }

        assertTrue(outcome.toString(), outcome is AuthResponseSuccess)
        assertEquals("usr-alice", (outcome as AuthResponseSuccess).response.user.id)
        assertTrue(graph.tokens.isLoggedIn.value)
        // The id_token value from the deep link is kept as the last user's provider subject.
        assertEquals("apple-alice", graph.lastUser.load()!!.providerSubject)
        val stored = graph.context.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE)
        assertEquals(outcome.response.accessToken, stored.getString("access_token", null))
        // Expiry is stored in milliseconds: expires_in seconds after the exchange.
        val expiresAt = stored.getLong("expires_at", 0)
        // For example, with expiresIn 3600 the stored value must fall between the start time plus
        // 3,600,000 ms and the current time plus 3,600,000 ms.
        assertTrue(expiresAt >= before + outcome.response.expiresIn * 1000L && expiresAt <= System.currentTimeMillis() + outcome.response.expiresIn * 1000L)
    }

    @Test
    fun callbackWithAnotherStateIsRejected() {
        val graph = AuthGraph()
        // The callback carries a state that was never sent, so sign-in ends with an error and no
        // tokens are stored.
        val outcome = graph.appleSignIn { "xiang://auth/apple?state=forged&id_token=apple-alice&code=c-1" }
        assertEquals("APPLE_STATE_MISMATCH", (outcome as AuthError).code)
        assertFalse(graph.tokens.isLoggedIn.value)
    }

    @Test
    fun expiredAccessTokenIsRefreshedOnceAndFailedRefreshSignsOut() = runBlocking {
        val graph = AuthGraph()
        // A session straight from the backend: sign-in's own background calls (entitlements) would refresh alongside.
        val session = graph.authApi.appleSignIn(AppleSignInRequest("apple-dana", "c-2"), "none")
        // An access token the backend no longer knows: the 401 is answered by one refresh and a retry.
        graph.tokens.submitCallback("at-expired", session.refreshToken, 3600)
        assertEquals("usr-dana", graph.userApi.getProfile().id)
        // The retried call succeeded, and the stored access token was replaced by the refresh.
        assertTrue(graph.tokens.accessToken != "at-expired")

        // A refresh token the backend rejects ends the session.
        graph.tokens.submitCallback("at-expired", "rt-unknown", 3600)
        // Unconfined starts collecting sessionExpired at once, before the failing call, so its
        // event is not missed.
        val expired = async(Dispatchers.Unconfined) { graph.sessionExpired.events.first() }
        val failure = runCatching { graph.userApi.getProfile() }.exceptionOrNull()
        // With the refresh rejected, the original 401 reaches the caller as an HttpException.
        assertEquals(401, (failure as HttpException).code())
        assertFalse(graph.tokens.isLoggedIn.value)
        withTimeout(5_000) { expired.await() }
    }

    @Test
    fun signingOutWhileATokenRefreshRunsStaysSignedOut() = runBlocking {
        // The backend answers the refresh only when the test says so.
        val asked = CompletableDeferred<Unit>()
        val answer = CompletableDeferred<TokenDto>()
        // Every AuthApi call marks the request as asked and then suspends the caller on answer.
        // The caller's continuation is the last argument of a suspend method, and starting the
        // block with it lets the proxy suspend the way a real suspend function does.
        val authApi = Proxy.newProxyInstance(AuthApi::class.java.classLoader, arrayOf(AuthApi::class.java)) { _, _, args ->
            asked.complete(Unit)
            @Suppress("UNCHECKED_CAST")
            (suspend { answer.await() }).startCoroutineUninterceptedOrReturn(args.last() as Continuation<TokenDto>)
        } as AuthApi
        val tokens = TokenManager(ApplicationProvider.getApplicationContext()) { authApi }
        // Seeds a signed-in session so that refreshAccessToken has a refresh token to send.
        tokens.submitCallback("at-1", "rt-1", 3600)
        val refresh = async { tokens.refreshAccessToken() }
        // Waits until the refresh is suspended in the fake backend before signing out.
        asked.await()
        val signOut = async { tokens.clear() }
        // Gives clear() 200 ms to run, or to wait, while the refresh is still pending.
        delay(200)
        // The refresh now returns new tokens, and the assertions below require that they do not
        // restore the session.
        answer.complete(TokenDto("at-2", "rt-2", 3600, "Bearer"))
        refresh.await()
        signOut.await()
        assertFalse(tokens.isLoggedIn.value)
        assertNull(tokens.accessToken)
    }

    @Test
    fun weChatSignInEndsNotInstalledWithoutWeChatAndTheEntryCodeSignsInAtTheBackend() = runBlocking {
        val graph = AuthGraph()
        // No WeChat app is installed under Robolectric, so the WeChat start ends at once with this
        // error and leaves the user signed out.
        assertEquals("WECHAT_NOT_INSTALLED", (graph.signIn.startWeChatSignIn(graph.context) as AuthError).code)
        assertFalse(graph.tokens.isLoggedIn.value)
        // The code WXEntryActivity's SendAuth answer carries is exchanged at the backend.
        val outcome = graph.signIn.signInWithWeChat("wx-bob")
        // The stub backend maps the code "wx-bob" to the user usr-bob.
        assertEquals("usr-bob", (outcome as AuthResponseSuccess).response.user.id)
        assertTrue(graph.tokens.isLoggedIn.value)
    }
}
