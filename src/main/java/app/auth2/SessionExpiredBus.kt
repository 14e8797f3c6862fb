package app.auth2

import kotlinx.coroutines.flow.MutableSharedFlow

/** Signals that the session expired (refresh rejected) and the stored tokens were cleared. */
class SessionExpiredBus {
    val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
}
