package app.navigation

import android.app.Application
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.test.core.app.ApplicationProvider
import com.ixrolin.xiang.ui.navigation.Route
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The navigation callbacks' back-stack rules (RouteCallbacks, LikeCallback options, NavigationAction). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationRulesTest {
    /**
     * The compose navigator writes compose state as it navigates, and compose's global snapshot manager (once a screen
     * test has composed in this JVM) posts its apply notifications to the main looper; Robolectric would drop them when
     * the test ends, leaving compose's main dispatcher marked as scheduled for ever (no later screen test could get idle).
     */
    @After fun runWhatComposePosted() = ShadowLooper.idleMainLooper()

    private fun controller(start: Route): NavHostController {
        val nav = NavHostController(ApplicationProvider.getApplicationContext())
        nav.navigatorProvider.addNavigator(ComposeNavigator())
        nav.graph = nav.createGraph(startDestination = start) {
            composable<Route.WelcomeBack> {}
            composable<Route.Root> {}
            composable<Route.TrialWelcome> {}
            composable<Route.WorkDetail> {}
        }
        return nav
    }

    private fun NavHostController.stack() = currentBackStack.value.mapNotNull { it.destination.route?.substringAfterLast('.') }

    @Test
    fun signingInFromWelcomeBackLeavesItOffTheStack() {
        val nav = controller(Route.WelcomeBack)
        RouteCallbacks(nav, 5)(false)
        assertTrue(nav.currentDestination!!.hasRoute<Route.Root>())
        assertTrue(nav.stack().none { it.startsWith("WelcomeBack") })

        val trial = controller(Route.WelcomeBack)
        RouteCallbacks(trial, 5)(true)
        assertTrue(trial.currentDestination!!.hasRoute<Route.TrialWelcome>())
        assertTrue(trial.stack().none { it.startsWith("WelcomeBack") })
    }

    @Test
    fun detailRoutesStackAndEventsReplaceTheTop() {
        val nav = controller(Route.Root)
        RouteCallbacks(nav, 0)("w1")
        RouteCallbacks(nav, 0)("w2")
        assertEquals(3, nav.stack().size)
        // NavigationAction 7 pops the current entry before navigating to the event's route.
        NavigationAction(nav, 7)(Route.WorkDetail("w3"))
        assertEquals(3, nav.stack().size)
        assertEquals("w3", nav.currentBackStackEntry!!.arguments!!.getString("workId"))
    }
}
