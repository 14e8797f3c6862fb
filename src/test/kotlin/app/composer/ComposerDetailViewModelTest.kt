package app.composer

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.api.AuthApi
import app.api.FavoritesApi
import app.auth2.TokenManager
import app.di.AppComponent
import com.ixrolin.xiang.data.dto.FavoriteComposerCreateRequest
import com.ixrolin.xiang.data.dto.WeChatSignInRequest
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers
import start.viewModel

/** The composer page loads a seed composer's profile and works from the backend replacement, and shows the favourite set on it. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposerDetailViewModelTest {
    @Before fun mainDispatcher() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After fun reset() = Dispatchers.resetMain()

    @Test
    fun aSeedComposerOpensWithItsWorks() {
        StubServers.startAll()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val c = AppComponent(ApplicationContextModule(app))
        runBlocking {
            val s = (c.authApi.get() as AuthApi).wechatSignIn(WeChatSignInRequest("wx-composer-fan"), "")
            (c.tokenManager.get() as TokenManager).submitCallback(s.access_token, s.refresh_token, s.expires_in)
            (c.favoritesApi.get() as FavoritesApi).addFavoriteComposer(FavoriteComposerCreateRequest("cmp-beethoven", "贝多芬"))
        }
        val vm = c.viewModel<ComposerDetailViewModel>(6, SavedStateHandle(mapOf("mbid" to "cmp-beethoven")))
        val deadline = System.currentTimeMillis() + 10_000
        while ((vm.uiState.value.works.isEmpty() || vm.uiState.value.isProfileLoading ||
            !vm.uiState.value.isFavorited) && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val state = vm.uiState.value
        assertEquals("Ludwig van Beethoven", state.profile?.name)
        assertTrue(state.isFavorited)
        assertTrue(state.works.map { it.mbid }.containsAll(listOf("wrk-beethoven-5", "wrk-beethoven-9")))
    }
}
