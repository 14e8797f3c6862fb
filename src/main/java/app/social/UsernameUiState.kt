package app.social

import app.repository.PlaylistApiHolder

/**
 * Written from UsernameViewModel (its only declaring caller): the username editor's state and the
 * feedback shown under the field. The user repository the view model calls is the graph's
 * PlaylistApiHolder (ProviderFactory2 case 16), whose UserApi answers GET /user/handle/check.
 */
data class UsernameUiState(
    val handle: String,
    val originalHandle: String?,
    val feedback: UsernameFeedback,
    val isSubmitting: Boolean,
    val showError: Boolean,
)

sealed interface UsernameFeedback {
    data object None : UsernameFeedback

    data object Invalid : UsernameFeedback

    data object Available : UsernameFeedback

    data class Taken(val reason: String?) : UsernameFeedback

    data object Error : UsernameFeedback
}

/** The server's availability answer as feedback; a failed lookup is [UsernameFeedback.Error]. */
suspend fun PlaylistApiHolder.checkUsernameAvailability(handle: String): UsernameFeedback =
    try {
        val response = api.checkHandleAvailability(handle)
        if (response.available) UsernameFeedback.Available else UsernameFeedback.Taken(response.reason)
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (_: Throwable) {
        UsernameFeedback.Error
    }
