package app.error

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * One in-flight error at a time. Slot uses [BufferOverflow.DROP_OLDEST]:
 * a newer error replaces whatever was queued.
 */
class ErrorChannel {

    /**
     * Replay 0 means an error emitted while nothing collects is lost, and a later collector never
     * sees an old one. One slot with DROP_OLDEST keeps only the newest.
     */
    private val channel = MutableSharedFlow<ErrorMessage>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val messages: SharedFlow<ErrorMessage> = channel.asSharedFlow()

    /** Push an error banner with a chosen icon + position */
    fun show(
        message: String,
        action: ErrorAction? = null,
        icon: ErrorIcon = ErrorIcon.None,
        position: ErrorPosition = ErrorPosition.TopCenter,
    ) {
        // tryEmit never suspends, and with DROP_OLDEST it never fails, so show is callable from
        // non-suspending code.
        channel.tryEmit(
            ErrorMessage(
                text = message,
                action = action,
                icon = icon,
                position = position,
            )
        )
    }

    /**
     * Push an error with an action button, shown as a centered banner
     * with the heart icon
     */
    fun showWithAction(message: String, actionLabel: String, run: () -> Unit) {
        show(
            message = message,
            action = ErrorAction(actionLabel, run),
            icon = ErrorIcon.Heart,
            position = ErrorPosition.Center,
        )
    }
}
