/*
 * Carries a follow list's loading flag, error message, entries and followed set, and toString
 * labels it UiState.
 */
package app.social

internal data class FollowListUiState(
    val isLoading: Boolean,
    val error: String?,
    val entries: List<*>,
    val followed: Set<*>
) {
    override fun toString(): String =
        "UiState(isLoading=$isLoading, error=$error, entries=$entries, followed=$followed)"
}
