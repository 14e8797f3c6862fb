package app.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.LibraryMusic
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.graphics.vector.ImageVector
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.ui.navigation.Route

/**
 * The tab host's bottom tabs, in the bar's order (the decompiler's name for the enum here; written
 * from its callers ActionInvoker, NavigationBarContent, ComposeContentLambda, ComposeRouteLambda):
 * the route a tab opens, its label and its icon (a drawable [iconRes] is drawn before [icon]).
 */
enum class ActionSheetViewModel(
    @JvmField val route: Route,
    @JvmField val labelRes: Int,
    @JvmField val iconRes: Int?,
    @JvmField val icon: ImageVector?,
) {
    Discover(Route.Discover, R.string.tab_discover, null, Icons.Filled.Explore),
    Calendar(Route.Calendar, R.string.tab_calendar, null, Icons.Filled.CalendarMonth),
    Library(Route.Library, R.string.tab_library, null, Icons.Filled.LibraryMusic),
    Search(Route.Search, R.string.tab_search, null, Icons.Filled.Search),
    Profile(Route.Profile, R.string.tab_profile, null, Icons.Filled.Person),
}
