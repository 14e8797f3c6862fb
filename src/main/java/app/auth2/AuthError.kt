/*
 * Failure variant of AuthOutcome, carrying an error code and message.
 */
package app.auth2

data class AuthError(val code: String, val message: String) : AuthOutcome() {
    override fun toString(): String = "Error(code=$code, message=$message)"
}
