package app.auth

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.music.playback.AuthViewModel
import app.music.playback.FailedResult
import app.music.playback.PlaybackCancelled
import app.music.playback.PlaybackResult
import app.music.playback.SubscriptionRequired
import com.apple.android.sdk.authentication.TokenError

/**
 * The Apple Music authorization the sign-in screen starts once Apple sign-in succeeded while the
 * Apple Music app is installed (SignInViewModel.events). Written from its callers (the class was
 * missing): AuthScreen, ActionCollector kind 2 (build the auth intent, then launch it),
 * ProfileSettings kind 3 (the activity result into AuthViewModel.state) and BranchingSuspendLambda
 * kind 0 (a non-null result goes to the callback, then is cleared).
 */
class SignInLauncher(
    private val authViewModel: AuthViewModel,
    private val launcher: ActivityResultLauncher<Intent>,
) {
    /** Suspends while the developer token is fetched; provider exceptions reach the caller. */
    suspend fun launch(request: EventsRequest) {
        val intent = authViewModel.buildAuthIntent()
        launcher.launch(intent)
    }
}

/** ProfileSettings kind 3: reads the auth activity's result into [AuthViewModel.state]. */
fun handleAuthResult(viewModel: AuthViewModel, activityResult: ActivityResult) {
    val intent = activityResult.data
    val state = viewModel.state
    var outcome: PlaybackResult = PlaybackCancelled
    // A missing result intent counts as a cancellation.
    if (intent == null) {
        state.value = outcome
    } else {
        val result = viewModel.authManager.handleTokenResult(intent)
        if (result.isError) {
            val error = result.error
            when (error) {
                // A user cancel keeps the default PlaybackCancelled outcome.
                TokenError.USER_CANCELLED -> Unit
                TokenError.NO_SUBSCRIPTION, TokenError.SUBSCRIPTION_EXPIRED ->
                    outcome = SubscriptionRequired(error!!)
                else -> outcome = FailedResult(error?.name ?: "UNKNOWN")
            }
            state.value = outcome
        } else {
            val musicUserToken = result.musicUserToken
            // Only a non-blank token is saved (saveUserToken reports PlaybackSuccess).
            if (musicUserToken != null && !musicUserToken.isBlank()) {
                viewModel.saveUserToken(musicUserToken)
            } else {
                state.value = FailedResult("Empty user token")
            }
        }
    }
}

@Composable
fun rememberSignInLauncher(onResult: (PlaybackResult) -> Unit): SignInLauncher {
    val authViewModel: AuthViewModel = hiltViewModel()
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleAuthResult(authViewModel, it)
    }
    val result by authViewModel.state.collectAsState()
    // A null value delivers nothing; a result is cleared only after the callback has taken it.
    LaunchedEffect(result) {
        val current = result
        if (current != null) {
            onResult(current)
            authViewModel.state.value = null
        }
    }
    return remember(authViewModel, launcher) { SignInLauncher(authViewModel, launcher) }
}
