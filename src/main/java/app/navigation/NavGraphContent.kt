/*
 * Builds the app's top-level navigation graph by registering forty composable destinations on the
 * NavGraphBuilder it is handed, each keyed by a Route class. Because the class is a Function1 over
 * NavGraphBuilder, an instance can be passed wherever the graph-building lambda is expected, and
 * invoke does all its work in one pass while the graph is built. For each route it first gets a
 * content lambda from one of four factories. It then wraps that lambda, the ComposeNavigator and
 * the route class in a ComposeNavigatorDestinationBuilder, which the builder turns into a
 * destination. The three constructor values are handed only to the factories that need them, and
 * the screens run later, when navigation shows their back stack entry.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder
import androidx.navigation.get
import com.ixrolin.xiang.ui.navigation.Route

/** Body of the top-level nav graph `content` lambda. */
class NavGraphContent(
    val navController: NavController,
    val authState: RootViewModel,
    val hasAccount: Boolean,
) : Function1<NavGraphBuilder, Unit> {
    /**
     * Returns nothing; its only effect is the destinations added to builder, in the order written.
     * Every registration repeats the same two steps and none reads another's result. Adding a
     * screen takes a Route class, a content lambda of the annotated type, and a matching
     * destination call.
     */
    override fun invoke(builder: NavGraphBuilder) {
        // The explicit type makes each factory's result a composable lambda with
        // AnimatedContentScope as receiver and the NavBackStackEntry as argument, which is what
        // the destination builder accepts. A factory returning anything else fails to compile here
        // instead of failing at navigation time. NavScreenContent takes only an integer, and
        // across this method it gets each value from 1 to 29 exactly once, so no two destinations
        // share an argument.
        val onboardingScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(11)
        // The navigator is looked up by class from the builder's provider on every registration,
        // so the provider must already hold a ComposeNavigator when invoke runs.
        // Route.Onboarding::class becomes this destination's route.
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.Onboarding::class, onboardingScreen))

        // Gets 22, while the calls around it take 11 and then 1 upward. The integers follow no
        // visible route order, so to match a route to its screen, read its call here rather than
        // counting.
        val onboardingRegionScopeScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(22)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.OnboardingRegionScope::class, onboardingRegionScopeScreen))

        // Sign-in is the only destination given authState. SearchTextField is used once, here, and
        // receives the controller, false and 1.
        val signInScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            SearchTextField(navController, false, authState, 1)
        // The sign-in route class must be registered for navigation to it to resolve, as with
        // every route in this method.
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.SignIn::class, signInScreen))

        // composableContent takes the controller plus an integer. In this method it receives each
        // value from 0 to 8 exactly once: 4 here, then up to 8, then 0 to 3 for the last four
        // routes.
        val welcomeBackScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            composableContent(navController, 4)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.WelcomeBack::class, welcomeBackScreen))

        // Continues the composableContent run with 5, right after WelcomeBack's 4.
        val trialWelcomeScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            composableContent(navController, 5)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.TrialWelcome::class, trialWelcomeScreen))

        // Root is the only destination that receives hasAccount. The Boolean is passed by value at
        // this step, so TopBarContent holds the value it had when invoke ran, not any later change
        // to the source it was read from.
        val rootScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            TopBarContent(navController, hasAccount)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.Root::class, rootScreen))

        // EventDetail, EventProgramReader and WorkDetail take 6, 7 and 8, which ends the first
        // composableContent run.
        val eventDetailScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            composableContent(navController, 6)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.EventDetail::class, eventDetailScreen))

        val eventProgramReaderScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            composableContent(navController, 7)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.EventProgramReader::class, eventProgramReaderScreen))

        val workDetailScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            composableContent(navController, 8)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.WorkDetail::class, workDetailScreen))

        // From here NavScreenContent counts up from 1, one value per route, until 29 at
        // UserFavoritesAll. It skips 11 and 22, which the two onboarding routes at the top already
        // hold.
        val allRecordingsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(1)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.AllRecordings::class, allRecordingsScreen))

        val albumDetailScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(2)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.AlbumDetail::class, albumDetailScreen))

        val programNoteScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(3)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.ProgramNote::class, programNoteScreen))

        // Paywall gets 4 from this run, the same integer WelcomeBack passes to composableContent.
        // The factories differ, so the two calls are unrelated.
        val paywallScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(4)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.Paywall::class, paywallScreen))

        val nowPlayingScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(5)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.NowPlaying::class, nowPlayingScreen))

        val podcastPlayerScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(6)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.PodcastPlayer::class, podcastPlayerScreen))

        val libraryAlbumsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(7)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.LibraryAlbums::class, libraryAlbumsScreen))

        val libraryPlaylistsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(8)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.LibraryPlaylists::class, libraryPlaylistsScreen))

        val libraryPlaylistDetailScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(9)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.LibraryPlaylistDetail::class, libraryPlaylistDetailScreen))

        // ProfileSettings takes 10, the last value before the first skip.
        val profileSettingsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(10)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.ProfileSettings::class, profileSettingsScreen))

        // Jumps from 10 to 12 because 11 belongs to Route.Onboarding. Reusing 11 here would hand
        // two routes the same argument.
        val profileEditScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(12)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.ProfileEdit::class, profileEditScreen))

        val profileCitiesScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(13)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.ProfileCities::class, profileCitiesScreen))

        val profileLanguageScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(14)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.ProfileLanguage::class, profileLanguageScreen))

        val profileHandleScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(15)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.ProfileHandle::class, profileHandleScreen))

        val profileHiddenEventsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(16)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.ProfileHiddenEvents::class, profileHiddenEventsScreen))

        val profileHelpFeedbackScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(17)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.ProfileHelpFeedback::class, profileHelpFeedbackScreen))

        // ProfilePendingReports takes 18. The profile routes from 93 to here follow in order,
        // apart from the jump over 11.
        val profilePendingReportsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(18)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.ProfilePendingReports::class, profilePendingReportsScreen))

        val composerDetailScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(19)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.ComposerDetail::class, composerDetailScreen))

        val performerDetailScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(20)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.PerformerDetail::class, performerDetailScreen))

        val performerAllRecordingsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(21)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.PerformerAllRecordings::class, performerAllRecordingsScreen))

        // Jumps from 21 to 23 because 22 belongs to Route.OnboardingRegionScope.
        val performerAllAlbumsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(23)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.PerformerAllAlbums::class, performerAllAlbumsScreen))

        val performerAllRelatedArtistsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(24)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.PerformerAllRelatedArtists::class, performerAllRelatedArtistsScreen))

        val favoriteComposersScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(25)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.FavoriteComposers::class, favoriteComposersScreen))

        // ProfileDeleteAccount is registered apart from the other profile routes, with 26. Its
        // position in this method has no effect on which screen it gets.
        val profileDeleteAccountScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(26)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.ProfileDeleteAccount::class, profileDeleteAccountScreen))

        val userProfileScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(27)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.UserProfile::class, userProfileScreen))

        val userFavoritesScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(28)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.UserFavorites::class, userFavoritesScreen))

        // 29 is the highest value NavScreenContent receives. A new route added to this run would
        // take 30 to keep every argument distinct.
        val userFavoritesAllScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            app.navigation.NavScreenContent(29)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.UserFavoritesAll::class, userFavoritesAllScreen))

        // composableContent restarts at 0 for the last four routes. Together with 4 to 8 above,
        // this completes the 0 to 8 set.
        val userEventsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            composableContent(navController, 0)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.UserEvents::class, userEventsScreen))

        val followListScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            composableContent(navController, 1)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.FollowList::class, followListScreen))

        // BlockedUsers takes 2, between FollowList's 1 and MyEventsList's 3.
        val blockedUsersScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            composableContent(navController, 2)
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.BlockedUsers::class, blockedUsersScreen))

        val myEventsListScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
            composableContent(navController, 3)
        // This is the last registration, and invoke returns after it. Any route class not
        // registered in this method has no destination in this graph.
        builder.destination(ComposeNavigatorDestinationBuilder(builder.provider[ComposeNavigator::class], Route.MyEventsList::class, myEventsListScreen))
    }
}
