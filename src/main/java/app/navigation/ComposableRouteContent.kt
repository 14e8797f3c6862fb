/*
 * Renders one navigation destination's screen, picked by a fixed integer index, and connects that
 * screen's callbacks to actions on the shared NavController. Compose navigation calls invoke with
 * the animated scope and the back-stack entry for the destination. For cases 3 and 6, invoke first
 * decodes the typed route object from the entry's arguments and then builds the screen. Most
 * screens map their back action to popBackStack.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.serialization.decodeArguments
import android.os.Bundle
import app.events2.showMyEvents
import app.event3.AppUtils
import app.launch.TrialComponents
import app.social.ProfileEventsUi
import app.subscription.FollowListScreen
import app.ui.event.EventScreen
import app.ui.player.PlayerComponents
import app.ui.util.ComposeUiUtils
import app.effects.ScreenEffects
import com.ixrolin.xiang.ui.navigation.Route

/**
 * caseIndex is set once at construction, so each instance always renders the same screen; any
 * value outside 0 to 7, including a negative one, falls through to the recording screen.
 */
class ComposableRouteContent(
    val navController: NavController,
    val caseIndex: Int,
) {

    // caseIndex selects which destination's screen is shown.
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        when (caseIndex) {
            0 -> ProfileEventsUi.profileEventsScreen(
                onBack = { navController.popBackStack() },
                onEventClick = { navController.events2ToDetail(it) },
            )

            1 -> FollowListScreen(
                onBack = { navController.popBackStack() },
                onUserClick = { navController.profileToUser(it) },
                onFindPeople = { navController.followListToSearch() },
            )

            2 -> PlayerComponents.topBar(
                onNavigateBack = { navController.popBackStack() },
            )

            3 -> {
                // A destination with no arguments yields null here, so an empty Bundle is used and
                // decoding runs the same way.
                val args = entry.arguments ?: Bundle()
                // This maps each declared argument name to its NavType, which decodeArguments uses
                // to read the matching value out of the Bundle.
                val typedArgs = entry.destination.arguments.mapValues { it.value.type }
                // The decoded route is used only as the argument for the create-event navigation
                // below.
                val myEventsList = Route.MyEventsList.serializer().decodeArguments(args, typedArgs)
                showMyEvents(
                    onNavigateBack = { navController.popBackStack() },
                    onEventDetail = { navController.events2ToDetail(it) },
                    onCreateEvent = { navController.myEventsToCreateEvent(myEventsList) },
                )
            }

            // Passing null for create-event means this screen gets no create-event action from
            // this route.
            4 -> ScreenEffects.showEffects(
                onNavigateToLocation = { navController.effectsToLocation(it) },
                onNavigateToRiver = { navController.effectsToRiver() },
                onNavigateToCreateEvent = null,
            )

            5 -> TrialComponents.ContinueSurface(
                onClick = { navController.popBackStack() },
            )

            6 -> {
                val args = entry.arguments ?: Bundle()
                val typedArgs = entry.destination.arguments.mapValues { it.value.type }
                // Only the id field of the decoded route reaches the detail screen.
                val eventDetail = Route.EventDetail.serializer().decodeArguments(args, typedArgs)
                AppUtils.EventDetailScreen(
                    onBack = { navController.popBackStack() },
                    onNavigateToUserProfile = { username -> navController.profileToUser(username) },
                    onNavigateToPlayer = { track -> navController.detailToPlayer(track) },
                    onStartRecording = { eventId -> navController.detailToRecording(eventId) },
                    onNavigate = { route, navOptions -> navController.navigate(route, navOptions) },
                    id = eventDetail.id,
                )
            }

            // On this route, the uploader callback goes back by popping the stack rather than
            // moving forward.
            7 -> EventScreen(
                onNavigateToUploader = { navController.popBackStack() },
            )

            else -> ComposeUiUtils.WorkRecordingScreen(
                onBack = { navController.popBackStack() },
                onNavigateToRiver = { navController.recordingToRiver(it) },
                onNavigateToLocation = { navController.recordingToLocation(it) },
                onNavigateToEvents = { navController.activityHubToEvents(it) },
                onNavigate = { route, navOptions -> navController.navigate(route, navOptions) },
            )
        }
    }
}
