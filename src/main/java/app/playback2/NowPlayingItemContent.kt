/*
 * Renders list-related content whose constructor values change meaning with kind. With kind 0,
 * source is a list, extra is a callback taking a Boolean and flag is the current expanded state;
 * the code builds a toggle that sends the opposite state. With any other kind, the argument is
 * padding, source is an EventViewModel and flag is the refreshing state shown by a pull-to-refresh
 * box.
 */
package app.playback2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.events3.EventViewModel

// Content lambdas for the now-playing lists, selected by kind.
internal class NowPlayingItemContent(
    private val flag: Boolean,
    private val source: Any,
    private val extra: Any,
    private val kind: Int
) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(argument: Any?) { when (kind) {
        0 -> run {
            @Suppress("UNCHECKED_CAST")
            val onExpandToggle = extra as (Boolean) -> Unit
            // Only the size of the list is used.
            val filteredEvents = source as ArrayList<*>
            // The remember is keyed on flag, so the lambda is rebuilt whenever the state flips.
            // For example, when flag is false it calls onExpandToggle(true). Without the key, it
            // would keep sending a stale negation.
            val memoizedOnExpandToggle = remember(onExpandToggle, flag) { { onExpandToggle(!flag) } }
            showExpandToggle(filteredEvents.size, memoizedOnExpandToggle, flag)
        }
        else -> run {
            val innerPadding = argument as PaddingValues
            Box(
                modifier = Modifier.fillMaxSize().padding(innerPadding),
            ) {
                val vmRef = source as EventViewModel
                // The bound reference is remembered per view model, so PullToRefreshBox gets the
                // same function object across recompositions.
                val memoizedRefresh = remember(vmRef) { vmRef::refresh }

                // The content is empty, so this box shows only the refresh indicator over the
                // padded area.
                PullToRefreshBox(
                    isRefreshing = flag,
                    onRefresh = memoizedRefresh,
                    modifier = Modifier.fillMaxSize(),
                    content = {},
                )
            }
        }
    } }
}
