package start

import androidx.lifecycle.SavedStateHandle
import app.di.ActivityRetainedComponent
import app.di.AppComponent
import app.di.ProviderFactory2
import app.di.ViewModelFactories

/** A view model from the graph's own factory (ProviderFactory2 recipe [id]), as AppGraph.viewModel builds it. */
@Suppress("UNCHECKED_CAST")
fun <T> AppComponent.viewModel(id: Int, savedState: SavedStateHandle = SavedStateHandle()): T =
    ProviderFactory2(this, ViewModelFactories(this, ActivityRetainedComponent(this), savedState), id).get() as T

/** Polls [done] for up to ten seconds. */
fun waitFor(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) Thread.sleep(20)
}
