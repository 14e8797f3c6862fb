package app.composer

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.api.FavoritesApi
import com.ixrolin.xiang.data.dto.FavoriteComposerCreateRequest
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.viewModel
import org.junit.Rule
import start.GraphRule
import start.waitFor
import start.signIn

/** The composer page loads a seed composer's profile and works from the backend replacement, and shows the favourite set on it. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposerDetailViewModelTest {
    @get:Rule val graph = GraphRule()

    @Test
    fun aSeedComposerOpensWithItsWorks() {
        val c = graph.c
        c.signIn("wx-composer-fan")
        runBlocking {
            (c.favoritesApi.get() as FavoritesApi).addFavoriteComposer(FavoriteComposerCreateRequest("cmp-beethoven", "贝多芬"))
        }
        val vm = c.viewModel<ComposerDetailViewModel>(6, SavedStateHandle(mapOf("mbid" to "cmp-beethoven")))
        waitFor { vm.uiState.value.works.isNotEmpty() && !vm.uiState.value.isProfileLoading && vm.uiState.value.isFavorited }
        val state = vm.uiState.value
        assertEquals("Ludwig van Beethoven", state.profile?.name)
        assertTrue(state.isFavorited)
        assertTrue(state.works.map { it.mbid }.containsAll(listOf("wrk-beethoven-5", "wrk-beethoven-9")))
    }
}
