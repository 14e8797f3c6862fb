/*
 * Track-add failure carrying the repository's error code and cause.
 */
package wellanix

internal data class FailedStatus(
    val code: Int?,
    val cause: Throwable?,
) : TrackAddOutcome() {
    override fun toString(): String = "Failed(code=$code, cause=$cause)"
}
