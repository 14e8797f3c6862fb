/*
 * Turns the fixed routeType given at construction into a Route for each id it receives and passes
 * it to onNavigate, so one class can serve as the String callback for several kinds of item.
 */
package app.social

import com.ixrolin.xiang.ui.navigation.Route

// Builds the route selected by routeType for the given id and navigates to it
class RouteDispatcher(private val routeType: Int, private val onNavigate: Function1<Route, Unit>) : Function1<String, Unit> {
    override fun invoke(id: String) {
        // Codes 5 and 6 build the same routes as 0 and 1; any other value, negatives included,
        // leads to UserProfile.
        when (routeType) {
            0 -> {
                val route = Route.WorkDetail(id)
                onNavigate.invoke(route)
            }
            1 -> {
                val route = Route.ComposerDetail(id)
                onNavigate.invoke(route)
            }
            2 -> {
                val route = Route.PerformerDetail(id)
                onNavigate.invoke(route)
            }
            3 -> {
                // Only code 3 passes a second argument, always false.
                val route = Route.MyEventsList(id, false)
                onNavigate.invoke(route)
            }
            4 -> {
                val route = Route.EventDetail(id)
                onNavigate.invoke(route)
            }
            5 -> {
                val route = Route.WorkDetail(id)
                onNavigate.invoke(route)
            }
            6 -> {
                val route = Route.ComposerDetail(id)
                onNavigate.invoke(route)
            }
            else -> {
                val route = Route.UserProfile(id)
                onNavigate.invoke(route)
            }
        }
    }
}
