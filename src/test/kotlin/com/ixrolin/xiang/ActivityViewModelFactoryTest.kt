package com.ixrolin.xiang

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import app.auth.SignInViewModel
import com.ixrolin.xiang.ui.navigation.Route
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StubServers
import start.openPastConsent
import start.waitForText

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

    @Test
    fun theSignInRouteTakesItsViewModelsFromTheActivitysFactory() {
        ViewModelProvider(compose.activity)[SignInViewModel::class.java] // recipe 53, with its constructor's arguments
        // The sign-in screen's launcher asks hiltViewModel() for its AuthViewModel.
        compose.openPastConsent(Route.SignIn)
        compose.waitForText("Auth sign in wechat")
    }
}
