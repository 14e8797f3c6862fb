package app.navigation

import androidx.navigation.NavController
import com.ixrolin.xiang.ui.navigation.Route

class RouteNavigator(
    navController: NavController,
    kind: Int,
) : Function2<Any?, Any?, Any?> {
    @JvmField
    val kind: Int = kind

    @JvmField
    val navController: NavController = navController

    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        val id = p1 as String
        // Only kind 5 opens the event reader, and there p2 may be null. Any other kind requires p2
        // to be a non-null String, or the cast throws.
        when (kind) {
            5 -> {
                navController.navigate(Route.EventProgramReader(id, p2 as String?))
            }
            else -> {
                navController.navigate(Route.AlbumDetail(id, p2 as String))
            }
        }
        return Unit
    }
}
