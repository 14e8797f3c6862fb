package app.music.playback

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.apple.android.sdk.authentication.AuthenticationManager
import kotlinx.coroutines.flow.MutableStateFlow

class AuthViewModel(
    val authManager: AuthenticationManager,
    private val developerTokenProvider: DeveloperTokenProvider,
    private val vault: MusicTokenVault,
    private val controllerHolder: PlayerControllerHolder,
) : ViewModel() {

    /**
     * Starts as null; the auth activity's result handler and [saveUserToken] write the outcome.
     */
    val state = MutableStateFlow<PlaybackResult?>(null)

    suspend fun buildAuthIntent(): Intent {
        // Suspends until the developer token is fetched. Provider exceptions propagate to the
        // caller. Passing false keeps the SDK start screen shown.
        return authManager.createIntentBuilder(developerTokenProvider.getDeveloperToken())
            .setHideStartScreen(false)
            .build()
    }

    /**
     * Saves the user token the auth activity returned, drops the player controller so the next
     * one is built with it, and reports success.
     */
    fun saveUserToken(musicUserToken: String) {
        vault.save(musicUserToken)
        controllerHolder.invalidate()
        state.value = PlaybackSuccess
    }
}
