package app.ui2

import io.sentry.Sentry

/**
 * Reports a failure that the screen already handles (a state or a snackbar), so it is still seen.
 */
object ErrorLogger {
    fun report(error: Throwable) {
        Sentry.captureException(error)
    }
}
