package app.auth

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import app.auth2.AuthGraph
import app.error.ErrorChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Runs the main looper until [done] holds (the sign-in's network step runs off the main thread). */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInViewModelTest {
    @Test
    fun appleSignInThroughTheViewModelEndsSignedIn() {
        val graph = AuthGraph()
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.browser"; name = "Browser" } }
        shadowOf(graph.context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://apple.com")), browser)
        val vm = SignInViewModel(graph.signIn, ErrorChannel(), graph.context)

        vm.signInWithApple(graph.context)
        idleUntil { shadowOf(graph.context as Application).peekNextStartedActivity() != null }
        assertEquals(HomeViewModel, vm.state.value)
        val state = shadowOf(graph.context as Application).nextStartedActivity.data!!.getQueryParameter("state")
        // The callback deep link, as the app's callback activity hands it to the bus.
        graph.bus.appleCallbacks.tryEmit(Uri.parse("xiang://auth/apple?state=$state&id_token=apple-alice&code=c-1"))
        idleUntil { vm.state.value !is HomeViewModel }

        // Apple Music is not installed here, so the plain success state follows.
        assertTrue(vm.state.value.toString(), vm.state.value is SignInSuccessState)
        assertTrue(graph.tokens.isLoggedIn.value)
    }

    @Test
    fun theAppleMusicAuthorizationResultEndsSignInKeepingTheNewUserFlag() {
        val graph = AuthGraph()
        val vm = SignInViewModel(graph.signIn, ErrorChannel(), graph.context)
        vm.mutableState.value = AppleSignInReady(isNewUser = true)
        // Whatever the authorization answers (here the user cancels), sign-in is finished.
        vm.onSignInResult(app.music.playback.PlaybackCancelled)
        assertEquals(SignInSuccessState(true), vm.state.value)
    }
}
