/*
 * Holds the result of one sign-in attempt. The companion's three functions build the success,
 * error and cancelled forms, so callers write AuthOutcome.Failure(code, message) rather than
 * naming a subclass.
 */
package app.auth2

import com.ixrolin.xiang.data.dto.AuthResponse

/** Result of one sign-in attempt: [AuthResponseSuccess], [AuthResponseCancelled] or [AuthError]. */
sealed class AuthOutcome {
    companion object {
        fun Success(response: AuthResponse): AuthOutcome = AuthResponseSuccess(response)

        fun Failure(code: String, message: String): AuthOutcome = AuthError(code, message)

        fun Cancelled(reason: String): AuthOutcome = AuthResponseCancelled(reason)
    }
}

data class AuthResponseCancelled(val reason: String) : AuthOutcome() {
    override fun toString(): String = "Cancelled(reason=$reason)"
}
