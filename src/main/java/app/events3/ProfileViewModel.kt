/*
 * Loads the profile when the view model is created and holds it in uiState, which goes from
 * loading to ready or to a load error. The screen can then save a new display name or remove the
 * avatar. Both actions work only in the ready state: each sets a busy flag before its network
 * call, then replaces the state with the user the server returns. handleText holds the typed name
 * apart from the state and is first filled from the loaded profile. On failure the busy flag is
 * cleared and the error goes to the error channel.
 */
package app.events3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.ErrorChannel
import app.repository.PlaylistApiHolder
import com.ixrolin.xiang.data.dto.ProfileUpdateRequest
import com.ixrolin.xiang.data.dto.UserDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** What the profile edit screen shows. */
sealed interface ProfileEditState

data object ProfileLoadingState : ProfileEditState

data class ProfileReadyState(
    val user: UserDto,
    val isSaving: Boolean = false,
    val isAvatarUpdating: Boolean = false,
) : ProfileEditState

data class ProfileLoadErrorState(val message: String) : ProfileEditState

/**
 * Editing the signed-in user's profile (ProfileEdit route): GET /user/profile, the display name
 * saved with PATCH /user/profile, the avatar removed with DELETE /user/avatar. Written from its
 * callers (PaywallActionRef, AudienceScope, ProviderFactory2); the class was missing.
 */
class ProfileViewModel(
    val userRepository: PlaylistApiHolder,
    val errors: ErrorChannel,
) : ViewModel() {

    /** The display name being typed. */
    val handleText = MutableStateFlow("")

    /**
     * Starts as loading; the load() call in init moves it to ready or to an error.
     */
    val uiState = MutableStateFlow<ProfileEditState>(ProfileLoadingState)

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            runCatching { userRepository.api.getProfile() }
                .onSuccess { user ->
                    handleText.value = user.display_name.orEmpty()
                    uiState.value = ProfileReadyState(user)
                }
                .onFailure { uiState.value = ProfileLoadErrorState(it.message ?: "") }
        }
    }

    /** Saves the typed name; a blank or unchanged name sends nothing. */
    fun save(onSaved: () -> Unit) {
        val ready = uiState.value as? ProfileReadyState ?: return
        val name = handleText.value.trim()
        // Because the name is trimmed before comparing, "  Ann " against a saved display_name of
        // "Ann" counts as unchanged and returns here.
        if (ready.isSaving || name.isEmpty() || name == ready.user.display_name) return
        uiState.value = ready.copy(isSaving = true)
        viewModelScope.launch {
            runCatching { userRepository.api.updateUserProfile(ProfileUpdateRequest(name)) }
                .onSuccess { user ->
                    uiState.value = ProfileReadyState(user)
                    onSaved()
                }
                .onFailure {
                    // Updates only if the state is still ready, since load() may have replaced it
                    // while the call ran; only the saving flag is cleared.
                    uiState.update { s -> if (s is ProfileReadyState) s.copy(isSaving = false) else s }
                    errors.show(it.message ?: "")
                }
        }
    }

    fun removeAvatar(failureMessage: String) {
        val ready = uiState.value as? ProfileReadyState ?: return
        // A repeat tap is ignored, because the flag stays set until the delete call finishes.
        if (ready.isAvatarUpdating) return
        uiState.value = ready.copy(isAvatarUpdating = true)
        viewModelScope.launch {
            runCatching { userRepository.api.deleteAvatar() }
                .onSuccess { user -> uiState.value = ProfileReadyState(user) }
                .onFailure {
                    uiState.update { s -> if (s is ProfileReadyState) s.copy(isAvatarUpdating = false) else s }
                    errors.show(failureMessage)
                }
        }
    }
}
