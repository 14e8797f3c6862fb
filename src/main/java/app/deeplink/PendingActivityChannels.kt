package app.deeplink

import com.ixrolin.xiang.ui.navigation.Route
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The deep-link coordinator (MainActivity's `DeepLinkCoordinator`): one app-wide instance carries
 * pending routes, tabs, search codes and activity scrolls from the activity to the screens.
 */
class PendingActivityChannels {
    /** MainActivity's form of a send: trySend, which never suspends; the result may be ignored. */
    class Pending<T>(val channel: Channel<T>) {
        fun tryEmit(value: T): Boolean = channel.trySend(value).isSuccess
    }

    /**
     * receiveAsFlow hands each value to one collector only; values sent before collection wait in
     * the buffer.
     */
    val rootChannel: Channel<Route> = Channel(Channel.BUFFERED)
    val rootFlow: Flow<Route> = rootChannel.receiveAsFlow()
    val activityChannel: Channel<String> = Channel(Channel.BUFFERED)
    val activityFlow: Flow<String> = activityChannel.receiveAsFlow()
    val scrollChannel: Channel<PendingActivityScroll> = Channel(Channel.BUFFERED)
    val scrollFlow: Flow<PendingActivityScroll> = scrollChannel.receiveAsFlow()
    val profileChannel: Channel<Route> = Channel(Channel.BUFFERED)
    val profileFlow: Flow<Route> = profileChannel.receiveAsFlow()

    /** Routes to push (Root for a tab), search codes, activity scrolls and tabs to select. */
    val pendingRoutes = Pending(rootChannel)
    val pendingSearchCode = Pending(activityChannel)
    val pendingActivityScroll = Pending(scrollChannel)
    val pendingTab = Pending(profileChannel)

    /** The search codes, as the Search tab collects them. */
    val pendingSearches: Flow<String> get() = activityFlow

    /**
     * Sends scroll, then profile, then root. trySend never suspends, and a full buffer drops that
     * value silently.
     */
    fun openActivity(activityId: String) {
        scrollChannel.trySend(PendingActivityScroll(activityId, true))
        profileChannel.trySend(Route.Profile)
        rootChannel.trySend(Route.Root)
    }
}
