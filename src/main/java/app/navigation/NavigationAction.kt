/*
 * Holds many navigation callbacks in one Function1 class: the index fixed at construction selects
 * a branch in invoke, and the single Any parameter is cast to whatever that branch expects.
 * Indexes 0 to 4 configure a NavOptionsBuilder handed in by a navigate call. The rest act on the
 * captured NavController directly, building a Route from a String id, navigating to a
 * NavigationEvent object, or choosing between TrialWelcome and Root from a Boolean. Several
 * indexes have identical branches.
 */
package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import com.ixrolin.xiang.ui.navigation.Route

/**
 * index is never validated: any value other than 0 to 28, such as 29 or -1, falls into the else
 * branch and opens PerformerDetail.
 */
class NavigationAction(
    val navigator: NavController,
    val index: Int,
) : Function1<Any, Any> {
    /**
     * Every branch returns Unit; a param of the wrong type for the chosen index fails its cast
     * with ClassCastException before any navigation happens.
     */
    override fun invoke(param: Any): Any {
        when (index) {
            0 -> {
                // Indexes 0 to 4 are identical: pop everything above the graph's start destination
                // while saving the popped entries' state, avoid stacking a second copy of the
                // target on top, and restore any state saved earlier for it, so each top-level
                // section keeps its own back stack.
                param as NavOptionsBuilder

                param.popUpTo(
                    navigator.graph.findStartDestination().id,
                ) {
                    saveState = true
                }
                param.launchSingleTop = true
                param.restoreState = true
                return Unit
            }

            1 -> {
                param as NavOptionsBuilder

                param.popUpTo(
                    navigator.graph.findStartDestination().id,
                ) {
                    saveState = true
                }
                param.launchSingleTop = true
                param.restoreState = true
                return Unit
            }

            2 -> {
                param as NavOptionsBuilder

                param.popUpTo(
                    navigator.graph.findStartDestination().id,
                ) {
                    saveState = true
                }
                param.launchSingleTop = true
                param.restoreState = true
                return Unit
            }

            3 -> {
                param as NavOptionsBuilder

                param.popUpTo(
                    navigator.graph.findStartDestination().id,
                ) {
                    saveState = true
                }
                param.launchSingleTop = true
                param.restoreState = true
                return Unit
            }

            4 -> {
                param as NavOptionsBuilder

                param.popUpTo(
                    navigator.graph.findStartDestination().id,
                ) {
                    saveState = true
                }
                param.launchSingleTop = true
                param.restoreState = true
                return Unit
            }

            // Same route as index 9, but with options from LikeCallback(5) (the group callers also name DispatchFunction).
            5 -> {
                param as String
                // LikeCallback(5) is cast to an options lambda, so it must implement
                // NavOptionsBuilder.() -> Unit or this call throws.
                navigator.navigate(
                    Route.AlbumDetail(param),
                    LikeCallback(5) as NavOptionsBuilder.() -> Unit,
                )
                return Unit
            }

            6 -> {
                param as String
                navigator.navigate(
                    Route.ComposerDetail(param),
                )
                return Unit
            }

            7 -> {
                // Pops the current entry before navigating, so the event's destination replaces it
                // instead of stacking on top; index 8 does the same. If navigation ran first, the
                // pop would remove the new entry.
                param as NavigationEvent
                navigator.popBackStack()
                navigator.navigate(param)
                return Unit
            }

            8 -> {
                param as NavigationEvent
                navigator.popBackStack()
                navigator.navigate(param)
                return Unit
            }

            // Plain AlbumDetail with default options, unlike index 5.
            9 -> {
                param as String
                navigator.navigate(
                    Route.AlbumDetail(param),
                )
                return Unit
            }

            10 -> {
                param as String
                navigator.navigate(
                    Route.LibraryPlaylistDetail(param),
                )
                return Unit
            }

            11 -> {
                // Index 28 is identical; neither pops, so the event's destination is pushed onto
                // the current stack.
                param as NavigationEvent
                navigator.navigate(param)
                return Unit
            }

            12 -> {
                param as String
                navigator.navigate(
                    Route.WorkDetail(param),
                )
                return Unit
            }

            13 -> {
                param as String
                navigator.navigate(
                    Route.EventDetail(param),
                )
                return Unit
            }

            // ComposerDetail without options is also reached from indexes 6, 17, 25 and 27; only
            // 23 adds options, from LikeCallback(14).
            14 -> {
                param as String
                navigator.navigate(
                    Route.ComposerDetail(param),
                )
                return Unit
            }

            // PerformerDetail is shared with indexes 18, 26 and the else branch, just as
            // EventDetail is shared by 13 and 16.
            15 -> {
                param as String
                navigator.navigate(
                    Route.PerformerDetail(param),
                )
                return Unit
            }

            16 -> {
                param as String
                navigator.navigate(
                    Route.EventDetail(param),
                )
                return Unit
            }

            17 -> {
                param as String
                navigator.navigate(
                    Route.ComposerDetail(param),
                )
                return Unit
            }

            18 -> {
                param as String
                navigator.navigate(
                    Route.PerformerDetail(param),
                )
                return Unit
            }

            // Indexes 19 to 22 each open a distinct performer list or a user profile for the given
            // id.
            19 -> {
                param as String
                navigator.navigate(
                    Route.PerformerAllRecordings(param),
                )
                return Unit
            }

            20 -> {
                param as String
                navigator.navigate(
                    Route.PerformerAllAlbums(param),
                )
                return Unit
            }

            21 -> {
                param as String
                navigator.navigate(
                    Route.PerformerAllRelatedArtists(param),
                )
                return Unit
            }

            22 -> {
                param as String
                navigator.navigate(
                    Route.UserProfile(param),
                )
                return Unit
            }

            23 -> {
                param as String
                navigator.navigate(
                    Route.ComposerDetail(param),
                    LikeCallback(14) as NavOptionsBuilder.() -> Unit,
                )
                return Unit
            }

            // A true param goes to TrialWelcome and a false one to Root, both with options from
            // LikeCallback(16).
            24 -> {
                navigator.navigate(
                    if (param as Boolean) Route.TrialWelcome else Route.Root,
                    LikeCallback(16) as NavOptionsBuilder.() -> Unit,
                )
                return Unit
            }

            25 -> {
                param as String
                navigator.navigate(
                    Route.ComposerDetail(param),
                )
                return Unit
            }

            26 -> {
                param as String
                navigator.navigate(
                    Route.PerformerDetail(param),
                )
                return Unit
            }

            27 -> {
                param as String
                navigator.navigate(
                    Route.ComposerDetail(param),
                )
                return Unit
            }

            28 -> {
                param as NavigationEvent
                navigator.navigate(param)
                return Unit
            }

            else -> {
                param as String
                navigator.navigate(
                    Route.PerformerDetail(param),
                )
                return Unit
            }
        }
    }
}
