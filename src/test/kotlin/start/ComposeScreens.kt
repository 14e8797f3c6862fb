package start

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import app.api.AuthApi
import app.auth2.TokenManager
import app.di.AppComponent
import com.ixrolin.xiang.MainActivity
import com.ixrolin.xiang.data.dto.AppleSignInRequest
import com.ixrolin.xiang.data.dto.WeChatSignInRequest
import com.ixrolin.xiang.ui.AppGraph
import com.ixrolin.xiang.ui.navigation.Route
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A compose rule over a plain ComponentActivity, which is registered first: the app's manifest declares none for tests. */
fun hostComposeRule(): AndroidComposeTestRule<ActivityScenarioRule<ComponentActivity>, ComponentActivity> {
    val app = ApplicationProvider.getApplicationContext<Application>()
    shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    return createAndroidComposeRule<ComponentActivity>()
}

/** A compose rule over MainActivity (the shell), the replacement servers started first. */
fun appComposeRule(): AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity> {
    StubServers.startAll()
    return createAndroidComposeRule<MainActivity>()
}

/** The app's process-wide graph (AppGraph) bound to the application, over the replacement servers. */
fun appGraph(): AppComponent {
    StubServers.startAll()
    AppGraph.init(ApplicationProvider.getApplicationContext<Application>())
    return AppGraph.component
}

/** Signs the graph in through its AuthApi as the WeChat user [wechat] (the stub makes a new user for an unknown code), or else the Apple user [apple]. */
fun AppComponent.signIn(wechat: String? = null, apple: String? = null) = runBlocking {
    val auth = authApi.get() as AuthApi
    val s = if (wechat != null) auth.wechatSignIn(WeChatSignInRequest(wechat), "") else auth.appleSignIn(AppleSignInRequest(apple!!, "code"), "")
    (tokenManager.get() as TokenManager).submitCallback(s.access_token, s.refresh_token, s.expires_in)
}

/** Signs the graph out (AppGraph outlives a test: the next one starts signed out). */
fun AppComponent.signOut() = runBlocking { (tokenManager.get() as TokenManager).clear() }

/** Whether one of [texts] is on the screen. */
fun ComposeTestRule.shown(vararg texts: String, substring: Boolean = true) =
    texts.any { onAllNodesWithText(it, substring = substring).fetchSemanticsNodes().isNotEmpty() }

/**
 * waitUntil that first runs what other threads posted to the main looper (a network answer or a DataStore edit
 * resuming there), which compose's own wait leaves queued under Robolectric.
 */
fun ComposeTestRule.waitIdleUntil(timeoutMillis: Long, condition: () -> Boolean) =
    waitUntil(timeoutMillis) { ShadowLooper.idleMainLooper(); condition() }

/** Waits for one of [texts]; on a timeout prints the screen's tree. */
fun ComposeTestRule.waitForText(vararg texts: String, substring: Boolean = true) = try {
    waitIdleUntil(15_000) { shown(*texts, substring = substring) }
} catch (e: Throwable) {
    runCatching { println(onAllNodes(isRoot(), useUnmergedTree = true).printToString(Int.MAX_VALUE)) }
    throw e
}

/** Past the consent gate (kept in a process-wide store, so an earlier test may have given it), [route] is pushed as a deep link would. */
fun ComposeTestRule.openPastConsent(route: Route = Route.Root) {
    waitIdleUntil(10_000) { shown("Consent agree", "简体中文", "Welcome back", "Discover") }
    if (shown("Consent agree")) {
        // The agreement is ticked first: the agree button waits for it.
        onNode(isToggleable()).performClick()
        onNodeWithText("Consent agree", substring = true).performClick()
    }
    waitIdleUntil(10_000) { !shown("Consent agree") }
    AppGraph.deepLinkCoordinator.rootChannel.trySend(route)
}
