/*
 * Failure value with an optional code and cause. It subclasses AddToLibraryResult and prints as
 * Failed(...).
 */
package app.repository

data class FailedOperation(val code: Int?, val cause: Throwable?) : AddToLibraryResult() {
    override fun toString() = "Failed(code=$code, cause=$cause)"
}
