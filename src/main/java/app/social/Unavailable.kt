/*
 * A HandleStatus variant that carries a reason string, which may be null.
 */
package app.social



data class Unavailable(
    val reason: String?,
) : HandleStatus
