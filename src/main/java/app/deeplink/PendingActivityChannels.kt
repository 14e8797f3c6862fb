package app.deeplink

import com.ixrolin.xiang.ui.navigation.Route
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class PendingActivityChannels {
    /**
     * receiveAsFlow hands each value to one collector only; values sent before collection wait in
     * the buffer.
     */
    val rootChannel: Channel<Route.Root> = Channel(Channel.BUFFERED)
    val rootFlow: Flow<Route.Root> = rootChannel.receiveAsFlow()
    val activityChannel: Channel<Any> = Channel(Channel.BUFFERED)
    val activityFlow: Flow<Any> = activityChannel.receiveAsFlow()
    val scrollChannel: Channel<PendingActivityScroll> = Channel(Channel.BUFFERED)
    val scrollFlow: Flow<PendingActivityScroll> = scrollChannel.receiveAsFlow()
    val profileChannel: Channel<Route.Profile> = Channel(Channel.BUFFERED)
    val profileFlow: Flow<Route.Profile> = profileChannel.receiveAsFlow()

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
