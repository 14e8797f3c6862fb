package app.music.playback

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.apple.android.sdk.authentication.AuthenticationManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AuthViewModel(
    private val authManager: AuthenticationManager,
    private val developerTokenProvider: DeveloperTokenProvider,
    private val vault: MusicTokenVault,
    private val controllerHolder: PlayerControllerHolder,
) : ViewModel() {

    /**
     * Starts as null and is exposed only as a read-only StateFlow.
     */
    private val mutableState = MutableStateFlow<String?>(null)
    val state: StateFlow<String?> = mutableState.asStateFlow()

    suspend fun buildAuthIntent(): Intent {
        // Suspends until the developer token is fetched. Provider exceptions propagate to the
        // caller. Passing false keeps the SDK start screen shown.
        return authManager.createIntentBuilder(developerTokenProvider.getDeveloperToken())
            .setHideStartScreen(false)
            .build()
    }
}
