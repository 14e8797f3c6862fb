package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import com.ixrolin.xiang.ui.navigation.Route

/**
 * Each caseIndex fixes one navigation target. Every index above 11 falls to Onboarding with
 * LikeCallback(21).
 */
class NavigationCallbacks(val navController: NavController, val caseIndex: Int) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> navController.navigate(Route.Calendar, NavigationAction(navController, 4) as NavOptionsBuilder.() -> Unit)
            1 -> navController.navigate(Route.Search, NavigationAction(navController, 3) as NavOptionsBuilder.() -> Unit)
            2 -> {
                // Navigate up; when the app was opened from a deep link, navigation rebuilds the
                // task stack instead (the first build inlined NavController.navigateUp here).
                navController.navigateUp()
            }
            3 -> navController.navigate(Route.OnboardingRegionScope, LikeCallback(12) as NavOptionsBuilder.() -> Unit)
            4 -> navController.navigate(Route.Paywall())
            5 -> {
                // popBackStack runs before SignIn is pushed, so SignIn lands on the stack that is
                // left after it.
                navController.popBackStack()
                navController.navigate(Route.SignIn)
            }
            6 -> navController.navigate(Route.Onboarding, LikeCallback(13) as NavOptionsBuilder.() -> Unit)
            7 -> navController.navigate(Route.SignIn)
            8 -> navController.navigate(Route.Onboarding, LikeCallback(17) as NavOptionsBuilder.() -> Unit)
            9 -> navController.navigate(Route.BlockedUsers)
            10 -> navController.navigate(Route.Onboarding, LikeCallback(19) as NavOptionsBuilder.() -> Unit)
            11 -> navController.navigate(Route.Root, LikeCallback(20) as NavOptionsBuilder.() -> Unit)
            else -> navController.navigate(Route.Onboarding, LikeCallback(21) as NavOptionsBuilder.() -> Unit)
        }
    }
}
