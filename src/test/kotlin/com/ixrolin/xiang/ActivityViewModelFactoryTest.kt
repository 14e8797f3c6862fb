package com.ixrolin.xiang

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import app.auth.SignInViewModel
import com.ixrolin.xiang.ui.AppGraph
import com.ixrolin.xiang.ui.navigation.Route
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StubServers

/** Under XiangApplication, MainActivity's Hilt factory serves the graph's view models, keyed by class (hiltViewModel()). */
@RunWith(RobolectricTestRunner::class)
class ActivityViewModelFactoryTest {
    companion object {
        /** The graph that XiangApplication builds reads the replacement servers' URLs. */
        @JvmStatic
        @BeforeClass
        fun startStubs() {
            StubServers.startAll()
        }
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theSignInRouteTakesItsViewModelsFromTheActivitysFactory() {
        ViewModelProvider(compose.activity)[SignInViewModel::class.java] // recipe 53, with its constructor's arguments
        compose.waitUntil(20_000) { listOf("Consent agree", "简体中文", "Welcome back", "Discover").any(::shown) }
        if (shown("Consent agree")) compose.onNodeWithText("Consent agree", substring = true).performClick()
        compose.waitUntil(10_000) { !shown("Consent agree") }
        // The sign-in screen's launcher asks hiltViewModel() for its AuthViewModel.
        AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.SignIn)
        compose.waitUntil(10_000) { shown("Auth sign in wechat") }
    }
}
