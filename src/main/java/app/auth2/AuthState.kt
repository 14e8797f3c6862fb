package app.auth2

import kotlinx.coroutines.flow.MutableStateFlow

/** Root-level sign-in state holder handed to RootViewModel. */
class AuthState {
    /** Guest mode (RootViewModel.guestModeState): the gate opens on Root without an account. */
    val guestMode = MutableStateFlow(false)
}
