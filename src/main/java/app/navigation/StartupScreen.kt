/*
 * Composes the app's root screen. It gates on feature loading and consent first, then picks a
 * start destination from the auth and guest state and hosts the navigation graph with
 * slide-and-fade transitions. Playback state from the player view model, together with the current
 * back stack route, decides whether a mini player bar floats over the content. The padding that
 * bar needs is passed down through a composition local, alongside the current language strings.
 * The overlay and the push prompt are composed last, so they stack above everything else in the
 * Box.
 */
@file:JvmName("StartupScreen")

package app.navigation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.ixrolin.xiang.ui.navigation.Route.EventProgramReader
import com.ixrolin.xiang.ui.navigation.Route.NowPlaying
import com.ixrolin.xiang.ui.navigation.Route.Onboarding
import com.ixrolin.xiang.ui.navigation.Route.OnboardingRegionScope
import com.ixrolin.xiang.ui.navigation.Route.Paywall
import com.ixrolin.xiang.ui.navigation.Route.PodcastPlayer
import com.ixrolin.xiang.ui.navigation.Route.Root
import com.ixrolin.xiang.ui.navigation.Route.SignIn
import com.ixrolin.xiang.ui.navigation.Route.TrialWelcome
import com.ixrolin.xiang.ui.navigation.Route.WelcomeBack
import errors.ErrorMessage
import featureflags.FeaturesLoaded
import featureflags.FeaturesLoading
import featureflags.FeaturesUnavailable
import language.LocalLanguageTag
import launch.LaunchWordmark
import overlay.RootOverlay
import push.PushPrompt
import playback.PlaybackIdle
import playback.PlaybackStopped
import app.event.ui.PlayerViewModel
import podcast.PodcastIdle
import podcast.PodcastStopped
import com.ixrolin.xiang.ui.MiniPlayerBar
import com.ixrolin.xiang.ui.graphViewModel

/**
 * The default of 28.dp applies only outside a provider. Inside RootContent it is always replaced
 * by either bottomBarHeight or 0.dp.
 */
val LocalBottomBarPadding = staticCompositionLocalOf { 28.dp }

/**
 * The space descendants reserve at the bottom while the mini player is shown off the main tab.
 */
val bottomBarHeight = 52.dp

@Composable
fun RootContent(
    viewModel: RootViewModel = hiltViewModel(),
) {
    val navController = rememberNavController()

    val isAuthenticated by viewModel.authState.collectAsState()
    val guestModeRequired by viewModel.guestModeState.collectAsState()

    val startupState by viewModel.startupState.collectAsState()
    // While features are loading, only the wordmark is drawn, and an error message is shown if
    // they are unavailable. Both branches return early, so nothing below them composes until
    // FeaturesLoaded arrives.
    when (val state = startupState) {
        is FeaturesLoading -> {
            LaunchWordmark(null)
            return
        }
        is FeaturesUnavailable -> {
            ErrorMessage(state.message)
            return
        }
        is FeaturesLoaded -> {}
    }

    val consentRequired by viewModel.consentState.collectAsState()
    // The consent prompt replaces the whole UI for as long as consentState is true.
    if (consentRequired) {
        viewModel.consentGate.ConsentPrompt(
            onAccepted = {},
            onDeclined = {},
        )
        return
    }

    LaunchedEffect(viewModel) {}

    // A signed-out, non-guest user with a stored last user starts at WelcomeBack, and without a
    // stored user at Onboarding. An authenticated user, or one in guest mode, starts at Root.
    val startDestination = if (!isAuthenticated && !guestModeRequired) {
        if (viewModel.lastUserStore.load() != null) WelcomeBack else Onboarding
    } else {
        Root
    }

    val deepLinkFired = remember { mutableStateOf(false) }

    LaunchedEffect(isAuthenticated) {
        if (!deepLinkFired.value) {
            deepLinkFired.value = true
        }
    }

    LaunchedEffect(viewModel) {}

    // A forward navigation slides the new screen in from a full width to the right while the old
    // one drifts left by a third. Pops mirror this. On a 1080 px wide screen, the exit ends at
    // -360 px and a pop-entering screen starts at -270 px. The enter and pop-exit fades run 140 ms
    // against the 280 ms slides.
    val enterTransition = slideInHorizontally(animationSpec = tween(280)) { it } +
        fadeIn(animationSpec = tween(140))
    val exitTransition = slideOutHorizontally(animationSpec = tween(280)) { -it / 3 } +
        fadeOut(animationSpec = tween(280))
    val popEnterTransition = slideInHorizontally(animationSpec = tween(280)) { -it / 4 } +
        fadeIn(animationSpec = tween(280))
    val popExitTransition = slideOutHorizontally(animationSpec = tween(280)) { it } +
        fadeOut(animationSpec = tween(140))

    val playerViewModel: PlayerViewModel = graphViewModel(24)
    val playbackState by playerViewModel.musicPlaybackState.collectAsState()
    val podcastPlaybackState by playerViewModel.podcastPlaybackState.collectAsState()

    // Either player counts as active unless it is idle or stopped.
    val hasActivePlayback =
        (playbackState !is PlaybackIdle && playbackState !is PlaybackStopped) ||
            (podcastPlaybackState !is PodcastIdle && podcastPlaybackState !is PodcastStopped)

    val currentBackStack by navController.currentBackStackEntryAsState()
    val destination = currentBackStack?.destination
    // Both flags are false while the back stack has no destination yet, so the mini player stays
    // hidden then.
    val isOnMainTab = destination?.hasRoute<Root>() == true
    val routeShowsMiniPlayer = destination != null &&
        !destination.hasRoute<Onboarding>() &&
        !destination.hasRoute<OnboardingRegionScope>() &&
        !destination.hasRoute<SignIn>() &&
        !destination.hasRoute<TrialWelcome>() &&
        !destination.hasRoute<NowPlaying>() &&
        !destination.hasRoute<PodcastPlayer>() &&
        !destination.hasRoute<Paywall>() &&
        !destination.hasRoute<EventProgramReader>()

    // The bar needs active playback and a route outside the excluded list. Music playing on
    // SignIn, for example, still hides it.
    val showMiniPlayer = hasActivePlayback && routeShowsMiniPlayer

    // On Root the padding is 0.dp, because the bar below is not drawn there. On other screens
    // showing the bar, descendants reading LocalBottomBarPadding get 52.dp.
    val bottomTabsPadding = if (showMiniPlayer && !isOnMainTab) bottomBarHeight else 0.dp

    val strings by viewModel.currentStrings.collectAsState()

    Box(modifier = Modifier.fillMaxSize()) {
        // Both locals wrap only the nav host, so MiniPlayerBar and the overlays do not receive
        // these values.
        CompositionLocalProvider(
            LocalBottomBarPadding provides bottomTabsPadding,
            LocalLanguageTag provides strings,
        ) {
            RootNavHost(
                navController,
                startDestination,
                viewModel,
                showMiniPlayer,
                enterTransition,
                exitTransition,
                popEnterTransition,
                popExitTransition,
            )
        }

        // Uses the same condition as bottomTabsPadding, so the reserved space and the visible bar
        // match. The bar slides up from its own height over 220 ms at the bottom center of the
        // Box.
        AnimatedVisibility(
            visible = showMiniPlayer && !isOnMainTab,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(animationSpec = tween(220)) { it } +
                fadeIn(animationSpec = tween(220)),
            exit = slideOutVertically(animationSpec = tween(220)) { it } +
                fadeOut(animationSpec = tween(220)),
        ) {
            MiniPlayerBar(navController)
        }

        // Composed after the nav host and the mini player, so it draws above both.
        RootOverlay(null)
        // The push prompt PushPromptBus asks for (the first commit's MainViewModel holds the bus; its scaffold wraps the nav host).
        PushPrompt()
    }
}
