package app.auth

/** The states of [SignInViewModel.state], under the names its code uses for them. */
sealed class AuthIntent

/** Idle: no sign-in is running (the start state and the state after a cancel or failure). */
object LikeCallback : AuthIntent()

/** A sign-in is in progress; further taps are ignored. */
object HomeViewModel : AuthIntent()

/** Apple sign-in succeeded and the Apple Music app is installed. */
data class AppleSignInReady(val isNewUser: Boolean) : AuthIntent()

/** Sign-in succeeded. */
data class SignInSuccessState(val isNewUser: Boolean) : AuthIntent()

/** One-shot event of [SignInViewModel.events]: Apple sign-in is done and Apple Music is installed. */
object EventsRequest
