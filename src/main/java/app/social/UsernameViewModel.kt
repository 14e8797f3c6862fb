/*
 * Tracks a username as it is typed, checks it locally and then asks the repository whether it is
 * available, and exposes the result as a read-only StateFlow. Only onUsernameChanged changes the
 * state, while canSubmit just reads the latest snapshot.
 */
package app.social

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.PlaylistApiHolder as UserRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UsernameViewModel(
    private val userRepository: UserRepository,
) : ViewModel() {
    private val _uiState =
        MutableStateFlow(
            UsernameUiState(
                handle = "",
                originalHandle = null,
                feedback = UsernameFeedback.None,
                isSubmitting = false,
                showError = false,
            ),
        )
    val uiState: StateFlow<UsernameUiState> = _uiState.asStateFlow()

    var searchJob: Job? = null

    /**
     * True only when nothing is submitting, the handle is valid, feedback is confirmed Available,
     * and the handle differs from originalHandle ignoring case; originalHandle "Bob" with handle
     * "bob" gives false.
     */
    fun canSubmit(): Boolean {
        val initialValue = _uiState.value
        return !initialValue.isSubmitting && isValidUsername(initialValue.handle) &&
            initialValue.feedback is UsernameFeedback.Available &&
            (
                initialValue.originalHandle == null ||
                    !initialValue.originalHandle.equals(initialValue.handle, ignoreCase = true)
            )
    }

    /**
     * Resets feedback to None first, so the previous result is cleared at once, and then cancels
     * the earlier lookup. Only plain spaces are removed; tabs stay in the name and make it
     * invalid.
     */
    fun onUsernameChanged(raw: String) {
        var updated = raw.replace(" ", "")
        var oldValue: UsernameUiState
        do {
            oldValue = _uiState.value
        } while (
            !_uiState.compareAndSet(
                expect = oldValue,
                update =
                    oldValue.copy(
                        handle = updated,
                        feedback = UsernameFeedback.None,
                    ),
            )
        )
        searchJob?.cancel()
        // Empty input stays at None with no lookup, and invalid input is marked Invalid locally
        // without calling the repository.
        if (updated.isEmpty()) return
        if (!isValidUsername(updated)) {
            var oldValue2: UsernameUiState
            do {
                oldValue2 = _uiState.value
            } while (
                !_uiState.compareAndSet(
                    expect = oldValue2,
                    update =
                        oldValue2.copy(
                            feedback = UsernameFeedback.Invalid,
                        ),
                )
            )
            return
        }
        searchJob =
            viewModelScope.launch {
                val feedback = userRepository.checkUsernameAvailability(updated)
                _uiState.update { it.copy(feedback = feedback) }
            }
    }

    companion object {
        /**
         * Accepts 2 to 20 letters, digits or underscores, with no leading, trailing or doubled
         * underscore: "a_b" passes, while "_ab" and "a__b" fail. isLetterOrDigit also accepts
         * non-ASCII letters.
         */
        fun isValidUsername(s: String): Boolean =
            s.length in 2..20 &&
                !s.startsWith("_") &&
                !s.endsWith("_") &&
                !s.contains("__") &&
                s.all { char ->
                    char.isLetterOrDigit() || char == '_'
                }
    }
}
