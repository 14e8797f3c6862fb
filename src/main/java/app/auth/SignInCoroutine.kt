/*
 * Runs one sign-in for SignInViewModel, where kind 0 selects Apple and any other kind selects
 * WeChat, and turns the provider's response into the view model's next state. Success sets a
 * success state carrying the new-user flag. Cancellation and errors go back to LikeCallback, and
 * errors also post a message to the error bus. An Apple success with the music app installed sets
 * AppleSignInReady instead and emits EventsRequest so the screen can continue. Other exceptions
 * propagate to the launching coroutine's handler.
 */
package app.auth

import android.content.Context
import android.content.pm.PackageManager
import app.auth2.AuthError
import app.auth2.AuthResponseCancelled
import app.auth2.AuthResponseSuccess

class SignInCoroutine(
    private val vm: SignInViewModel,
    private val context: Context,
    private val kind: Int,
) {

    suspend fun run() {
        // Any kind other than APPLE, for example 1, takes the WeChat branch.
        when (kind) {
            APPLE -> {
                when (val response = vm.authManager.startAppleSignIn(context)) {
                    is AuthResponseSuccess -> {
                        val isNewUser = response.response.isNewUser
                        // Checks whether the Apple Music app is installed.
                        val musicAppPresent = try {
                            // A missing package throws NameNotFoundException, which the catch
                            // below maps to false.
                            context.packageManager.getPackageInfo("com.apple.android.music", 0)
                            true
                        } catch (e: PackageManager.NameNotFoundException) {
                            false
                        }
                        if (musicAppPresent) {
                            vm.mutableState.value = AppleSignInReady(isNewUser)
                            // tryEmit does not suspend and its result is ignored, so an event that
                            // can't be buffered is lost.
                            vm.events.tryEmit(EventsRequest)
                        } else {
                            vm.mutableState.value = SignInSuccessState(isNewUser)
                        }
                    }
                    is AuthResponseCancelled -> {
                        vm.mutableState.value = LikeCallback
                    }
                    is AuthError -> {
                        vm.mutableState.value = LikeCallback
                        // If the message is blank, the error code is shown in its place.
                        vm.errorBus.show(
                            "Apple sign-in failed — ${response.message.ifBlank { response.code }}",
                        )
                    }
                }
            }

            else -> {
                when (val response = vm.authManager.startWeChatSignIn(context)) {
                    is AuthResponseSuccess -> {
                        vm.mutableState.value = SignInSuccessState(response.response.isNewUser)
                    }
                    is AuthResponseCancelled -> {
                        vm.mutableState.value = LikeCallback
                    }
                    is AuthError -> {
                        vm.mutableState.value = LikeCallback
                        vm.errorBus.show(
                            "WeChat sign-in failed — ${response.message.ifBlank { response.code }}",
                        )
                    }
                }
            }
        }
    }

    companion object {
        private const val APPLE = 0
    }
}
