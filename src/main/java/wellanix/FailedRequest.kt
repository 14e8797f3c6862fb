/*
 * Event-flow failure; both fields are null when no usable track IDs were given.
 */
package wellanix

internal data class FailedRequest(
    val code: Int?,
    val cause: Throwable?,
) : AddOutcome() {
    override fun toString(): String = "Failed(code=$code, cause=$cause)"
}
