package start

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.ixrolin.xiang.ui.AppGraph
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.rules.ExternalResource

/** A view model from the graph's own factory (ProviderFactory2 recipe [id]) over this component, as the app builds it. */
fun <T : ViewModel> AppComponent.viewModel(id: Int, savedState: SavedStateHandle = SavedStateHandle()): T =
    AppGraph.viewModel(id, savedState, this)

/** Polls [done] for up to ten seconds. */
fun waitFor(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) Thread.sleep(20)
}

/** A job test's setting: the main dispatcher unconfined, the replacement servers running, a fresh graph [c] each test. */
@OptIn(ExperimentalCoroutinesApi::class)
class GraphRule : ExternalResource() {
    lateinit var c: AppComponent

    override fun before() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        StubServers.startAll()
        c = AppComponent(ApplicationContextModule(ApplicationProvider.getApplicationContext<Application>()))
    }

    override fun after() = Dispatchers.resetMain()
}
