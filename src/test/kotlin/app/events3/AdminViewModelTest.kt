package app.events3

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.AuthApi
import app.api.EventsApi
import app.api.PendingReportsApi
import app.error.ErrorChannel
import app.network.AcceptLanguageInterceptor
import app.network.NetworkModule
import app.network.StorefrontInterceptor
import app.preferences.UserPreferencesRepository
import app.repository.PendingReportsFetcher
import com.ixrolin.xiang.data.dto.AppleSignInRequest
import com.ixrolin.xiang.data.dto.EventReportRequest
import com.ixrolin.xiang.data.dto.WeChatSignInRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers

/** A user's report of an event reaches the admin's pending list (AdminViewModel) on the backend replacement. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdminViewModelTest {
    @Before fun main() = Dispatchers.setMain(Dispatchers.IO)

    @After fun reset() = Dispatchers.resetMain()

    private fun <T> api(baseUrl: String, token: String?, type: Class<T>): T {
        val prefs = UserPreferencesRepository(ApplicationProvider.getApplicationContext<Application>())
        val bearer = Interceptor { chain ->
            val request = chain.request().newBuilder()
            if (token != null) request.header("Authorization", "Bearer $token")
            chain.proceed(request.build())
        }
        val client = NetworkModule.okHttpClient(bearer, StorefrontInterceptor(prefs), AcceptLanguageInterceptor(prefs), null, null)
        return NetworkModule.create(NetworkModule.retrofit(client, NetworkModule.moshi(), baseUrl), type)
    }

    @Test
    fun aReportReachesTheAdminList() = runBlocking {
        val baseUrl = StubServers.startAll()
        val auth = api(baseUrl, null, AuthApi::class.java)
        val bob = auth.wechatSignIn(WeChatSignInRequest("wx-bob"), "").accessToken
        val dana = auth.appleSignIn(AppleSignInRequest("apple-dana", "code"), "").accessToken

        api(baseUrl, bob, EventsApi::class.java).reportEvent("evt-sh-1", EventReportRequest("wrong_info", "wrong date"))

        val vm = AdminViewModel(PendingReportsFetcher(api(baseUrl, dana, PendingReportsApi::class.java)), ErrorChannel())
        var state = vm.state.value
        for (i in 0 until 100) {
            if (state is ReportsReadyState || state is AdminErrorState) break
            Thread.sleep(50)
            state = vm.state.value
        }
        assertTrue(state.toString(), state is ReportsReadyState)
        assertTrue((state as ReportsReadyState).reports.any { it.event_id == "evt-sh-1" && it.status == "pending" })
    }
}
