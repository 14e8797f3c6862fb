/*
 * Turns one argument into a single navigation call, with caseIndex choosing the destination. Most
 * cases cast the argument to String and wrap it in a Route, case 5 picks between two routes from a
 * Boolean, and cases 7, 8 and any index outside 0 to 14 pass it on as a NavigationEvent.
 */
package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import com.ixrolin.xiang.ui.navigation.Route

class RouteCallbacks(val navController: NavController, val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (caseIndex) {
            // A null or non-String argument makes this cast throw, as in every String case;
            // several indices share a route, such as 0, 2 and 9 for WorkDetail.
            0 -> navController.navigate(Route.WorkDetail(it as String))
            1 -> navController.navigate(Route.PerformerDetail(it as String))
            2 -> navController.navigate(Route.WorkDetail(it as String))
            3 -> navController.navigate(Route.EventDetail(it as String))
            4 -> navController.navigate(Route.UserProfile(it as String))
            5 -> {
                // true leads to TrialWelcome and false to Root. Both use the same
                // LikeCallback(18).
                val target = if (it as Boolean) Route.TrialWelcome else Route.Root
                navController.navigate(target, LikeCallback(18) as NavOptionsBuilder.() -> Unit)
            }
            6 -> navController.navigate(Route.EventDetail(it as String))
            7 -> navController.navigate(it as NavigationEvent)
            8 -> navController.navigate(it as NavigationEvent)
            9 -> navController.navigate(Route.WorkDetail(it as String))
            10 -> navController.navigate(Route.ComposerDetail(it as String))
            11 -> navController.navigate(Route.PerformerDetail(it as String))
            12 -> navController.navigate(Route.EventDetail(it as String))
            13 -> navController.navigate(Route.ComposerDetail(it as String))
            14 -> navController.navigate(Route.AllRecordings(it as String))
            else -> navController.navigate(it as NavigationEvent)
        }
    }
}
