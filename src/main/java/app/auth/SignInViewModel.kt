package app.auth

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.SignInManager
import app.error.ErrorChannel
import app.music.playback.FailedResult
import app.music.playback.PlaybackCancelled
import app.music.playback.PlaybackResult
import app.music.playback.PlaybackSuccess
import app.music.playback.SubscriptionRequired
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SignInViewModel(
    val authManager: SignInManager,
    val errorBus: ErrorChannel,
    val appContext: Context,
) : ViewModel() {

    val mutableState = MutableStateFlow<AuthIntent>(LikeCallback)
    val state: StateFlow<AuthIntent> = mutableState.asStateFlow()

    /**
     * Emitted once Apple sign-in succeeds while the Apple Music app is installed.
     */
    val events = MutableSharedFlow<EventsRequest>(extraBufferCapacity = 1)
    val eventsFlow: SharedFlow<EventsRequest> = events.asSharedFlow()

    fun signInWithApple(context: Context) {
        // HomeViewModel marks a sign-in in progress; taps while it is set are ignored. Setting it
        // before launch also blocks a second tap before the coroutine starts.
        if (mutableState.value is HomeViewModel) return
        mutableState.value = HomeViewModel
        viewModelScope.launch(SignInExceptionHandler(this, "apple")) {
            // 0 is the APPLE kind in SignInCoroutine; the job is cancelled when the view model is
            // cleared.
            SignInCoroutine(this@SignInViewModel, context, 0).run()
        }
    }

    fun signInWithWeChat(context: Context) {
        if (mutableState.value is HomeViewModel) return
        mutableState.value = HomeViewModel
        viewModelScope.launch(SignInExceptionHandler(this, "wechat")) {
            // Any kind other than 0 runs WeChat sign-in.
            SignInCoroutine(this@SignInViewModel, context, 1).run()
        }
    }

    /**
     * The Apple Music authorization's result (ProfileSettings kind 9): whatever it is, sign-in is
     * finished, keeping the new-user flag of the AppleSignInReady state.
     */
    fun onSignInResult(event: PlaybackResult) {
        val current = mutableState.value as? AppleSignInReady
        val signedIn = current?.isNewUser ?: false
        mutableState.value = SignInSuccessState(signedIn)
        // This when must cover every PlaybackResult subtype; a new subtype has to be listed here.
        when (event) {
            PlaybackSuccess,
            PlaybackCancelled,
            is SubscriptionRequired,
            is FailedResult,
            -> Unit
        }
    }
}
