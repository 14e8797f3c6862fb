package com.ixrolin.xiang.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.ui.navigation.Route
import app.events3.LanguageSettingsScreen
import app.auth.AuthButtonsComposable
import app.auth.AuthScreen
import app.auth.agreementText
import app.auth.LoginScreen
import app.navigation.ActionSheetViewModel
import app.navigation.MainViewModel
import app.liveevent.StartupContinuation
import app.navigation.NavigationAction
import app.ui.event.EventScreen
import app.auth.LastUserViewModel
import app.auth2.LastUserStore
import app.navigation.RootViewModel
import app.event.ui.PlayerViewModel
import app.music.playback.IdleState
import podcast.PodcastIdle
import podcast.PodcastStopped
import consent.ConsentButtons
import consent.ConsentViewModel
import featureflags.FeaturesLoaded
import featureflags.FeaturesLoading
import featureflags.FeaturesUnavailable
import overlay.RootOverlay

/** The five tabs of the root screen, in the bar's order (the first commit's tab enum). */
private val tabs = ActionSheetViewModel.entries

/**
 * The app's root composable (MainActivity's content): the startup gate (feature flags, then the
 * privacy consent, then the start route) and the navigation graph with a destination per route.
 * Written plainly with navigation-compose, as app.navigation's RootContent/AppScaffold/AppNavGraph
 * (built from compiled Compose code) are left out; a route whose screen is left out shows
 * [RoutePlaceholder].
 */
@Composable
fun XiangApp() {
    AppGraph.init(LocalContext.current)
    MaterialTheme {
        // The gate is RootViewModel's (ProviderFactory2 case 50): it fetches the flags on creation.
        val viewModel: RootViewModel = graphViewModel(50)
        val startupState by viewModel.startupState.collectAsState()
        // Nothing below composes until the flags are loaded.
        when (startupState) {
            is FeaturesLoading -> {
                CenteredText(stringResource(R.string.app_name))
                return@MaterialTheme
            }
            is FeaturesUnavailable -> {
                CenteredText(FeaturesUnavailable.message ?: stringResource(R.string.startup_unavailable))
                return@MaterialTheme
            }
            is FeaturesLoaded -> {}
        }
        val consentRequired by viewModel.consentState.collectAsState()
        if (consentRequired) {
            ConsentPrompt()
            return@MaterialTheme
        }
        // Onboarding for a new user, WelcomeBack when an account signed in before, else Root.
        val startDestination = remember { viewModel.startDestination() }
        val navController = rememberNavController()
        Box(Modifier.fillMaxSize()) {
            MiniPlayerHost(navController) { RootNavHost(navController, startDestination) }
            // Added last, so it draws above the nav host (as RootContent draws it).
            RootOverlay()
        }
    }
}

@Composable
private fun CenteredText(text: String) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text, style = MaterialTheme.typography.titleLarge)
    }
}

/**
 * The consent gate (also the Consent route; ComposeHelpers.ConsentScreen, left out): agreeing, once the
 * agreement is ticked, records the consent, then [onAgreed]; declining or back closes the app.
 */
@Composable
internal fun ConsentPrompt(onAgreed: () -> Unit = {}) {
    val context = LocalContext.current
    val viewModel: ConsentViewModel = viewModel { ConsentViewModel(AppGraph.consentPreferences) }
    var agreed by rememberSaveable { mutableStateOf(false) }
    BackHandler { (context as? android.app.Activity)?.finish() }
    Column(
        Modifier.fillMaxSize().padding(28.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.consent_welcome_title), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.auth_tagline))
        Text(stringResource(R.string.consent_intro), Modifier.padding(vertical = 24.dp))
        agreementText(agreed, { agreed = !agreed }, Modifier)
        Button(onClick = { viewModel.acceptConsent(); onAgreed() }, enabled = agreed, content = ConsentButtons.agreeButton)
        TextButton(onClick = { (context as? android.app.Activity)?.finish() }, content = ConsentButtons.declineButton)
    }
}

/** The graph: Root is the tab host; every other route has its destination. Pending deep links navigate here. */
@Composable
private fun RootNavHost(navController: NavHostController, startDestination: Route) {
    var selectedTab by rememberSaveable { mutableStateOf(0) }
    val coordinator = AppGraph.deepLinkCoordinator
    LaunchedEffect(coordinator) {
        coordinator.profileFlow.collect { tab ->
            selectedTab = tabs.indexOfFirst { it.route == tab }.coerceAtLeast(0)
        }
    }
    LaunchedEffect(coordinator) {
        coordinator.rootFlow.collect { route -> navController.openRoute(route) }
    }
    // The stand-in screens inset their content above the mini player here, in one place.
    NavHost(navController, startDestination, Modifier.padding(bottom = LocalBottomBarPadding.current)) {
        composable<Route.Root> { TabHost(selectedTab, { selectedTab = it }, navController) }
        screens(navController)
        discoverScreens(navController)
        socialScreens(navController)
        libraryScreens(navController)
        searchScreens(navController)
        profileScreens(navController)
        eventsScreens(navController)
        onboardingScreens(navController)
        placeholders(navController)
    }
}

/** RootContent's (StartupScreen.kt, left out) inset for screens above the mini player, provided only while the bar shows. */
val LocalBottomBarPadding = staticCompositionLocalOf { 28.dp }

val bottomBarHeight = 52.dp

/**
 * RootContent's mini player (StartupScreen.kt): either player counts as active unless it is idle or
 * stopped (the music player manager has no stopped state: IdleState stands for PlaybackIdle); the bar
 * floats at the bottom off the main tab, hidden on onboarding, sign-in, paywall and the full-screen
 * player routes, and [content] is inset by [LocalBottomBarPadding] while it shows.
 */
@Composable
internal fun MiniPlayerHost(navController: NavHostController, content: @Composable () -> Unit) {
    val playerViewModel: PlayerViewModel = graphViewModel(24)
    val playbackState by playerViewModel.musicPlaybackState.collectAsState()
    val podcastPlaybackState by playerViewModel.podcastPlaybackState.collectAsState()

    // Either player counts as active unless it is idle or stopped.
    val hasActivePlayback =
        (playbackState !is IdleState) ||
            (podcastPlaybackState !is PodcastIdle && podcastPlaybackState !is PodcastStopped)

    val currentBackStack by navController.currentBackStackEntryAsState()
    val destination = currentBackStack?.destination
    val isOnMainTab = destination?.hasRoute<Route.Root>() == true
    // False while the back stack is empty, and on onboarding, sign-in, paywall and full-screen
    // player routes.
    val routeShowsMiniPlayer = destination != null &&
        !destination.hasRoute<Route.Onboarding>() &&
        !destination.hasRoute<Route.OnboardingRegionScope>() &&
        !destination.hasRoute<Route.SignIn>() &&
        !destination.hasRoute<Route.TrialWelcome>() &&
        !destination.hasRoute<Route.NowPlaying>() &&
        !destination.hasRoute<Route.PodcastPlayer>() &&
        !destination.hasRoute<Route.Paywall>() &&
        !destination.hasRoute<Route.EventProgramReader>()

    val showMiniPlayer = hasActivePlayback && routeShowsMiniPlayer

    // Applies only off the main tab, where the floating bar below is drawn, so screens can inset
    // their content above it.
    val bottomTabsPadding = if (showMiniPlayer && !isOnMainTab) bottomBarHeight else 0.dp

    Box(modifier = Modifier.fillMaxSize()) {
        CompositionLocalProvider(LocalBottomBarPadding provides bottomTabsPadding, content = content)

        // Must use the same condition as bottomTabsPadding, so the inset and the bar appear
        // together.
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
    }
}

/** Root clears the stack down to the tab host; any other route is pushed. */
private fun NavHostController.openRoute(route: Route) {
    if (route == Route.Root) {
        navigate(Route.Root) {
            popUpTo(graph.id) { inclusive = true }
            launchSingleTop = true
        }
    } else {
        navigate(route)
    }
}

@Composable
private fun TabHost(selected: Int, onSelect: (Int) -> Unit, navController: NavHostController) {
    // The main screen's view model (recipe 23; the first commit's AppScaffold takes it): its init runs the daily update
    // check, StartupContinuation kind 1 starts the badge observers; the following feed's badge marks the Profile tab
    // (NavigationBarContent's profileBadge).
    val main: MainViewModel = graphViewModel(23)
    LaunchedEffect(main) { StartupContinuation(1, main).invoke(null) }
    val profileBadge by main.followingBadge.badgeActive.collectAsState()
    Scaffold(
        bottomBar = {
            NavigationBar {
                tabs.forEachIndexed { index, tab ->
                    val showIndicator = tab == ActionSheetViewModel.Profile && profileBadge
                    NavigationBarItem(
                        selected = index == selected,
                        onClick = { onSelect(index) },
                        icon = { BadgedBox(badge = { if (showIndicator) Badge() }) { Icon(checkNotNull(tab.icon), contentDescription = null) } },
                        label = { Text(stringResource(tab.labelRes)) },
                    )
                }
            }
        },
    ) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            TabContent(tabs[selected].route, navController)
        }
    }
}

/** A tab's content: its screen where one compiles, else its placeholder. */
@Composable
private fun TabContent(route: Route, nav: NavHostController) {
    when (route) {
        Route.Discover -> DiscoverTab(nav)
        Route.Profile -> ProfileTab(nav)
        Route.Library -> LibraryTab(nav)
        Route.Search -> SearchTab(nav)
        Route.Calendar -> CalendarTab(nav)
        else -> RoutePlaceholder(route, nav, showBack = false)
    }
}

/** A route's view model from the graph's factory (ProviderFactory2 recipe [id]); its saved state holds the route's arguments. */
@Composable
internal inline fun <reified T : ViewModel> graphViewModel(id: Int): T = viewModel { AppGraph.viewModel(id, createSavedStateHandle()) }

/** A route whose screen is left out of this build: its name and arguments, and a way back. */
@Composable
fun RoutePlaceholder(route: Route, navController: NavHostController, showBack: Boolean = true) {
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(route.toString(), style = MaterialTheme.typography.titleLarge)
        Text(stringResource(R.string.route_not_available), Modifier.padding(top = 8.dp))
        if (showBack) {
            TextButton(onClick = { if (!navController.popBackStack()) navController.openRoute(Route.Root) }) {
                Text("Back")
            }
        }
    }
}

private inline fun <reified T : Route> NavGraphBuilder.placeholder(navController: NavHostController) {
    composable<T> { RoutePlaceholder(it.toRoute<T>(), navController) }
}

/** A back action that leaves for the tab host when nothing is below. */
private fun NavHostController.back() {
    if (!popBackStack()) openRoute(Route.Root)
}

/**
 * The routes whose screens compile, each with its view model from the graph's view-model factory
 * (ProviderFactory2's recipe for it).
 */
private fun NavGraphBuilder.screens(nav: NavHostController) {
    composable<Route.WelcomeBack> {
        WelcomeBackScreen(
            viewModel = graphViewModel(60),
            onSignIn = { nav.navigate(Route.SignIn) },
            onUseDifferentAccount = { nav.navigate(Route.Onboarding) },
        )
    }
    composable<Route.Onboarding> {
        LoginScreen(
            onContinue = { nav.navigate(Route.OnboardingRegionScope) },
            viewModel = graphViewModel(29),
        )
    }
    // Signed in, a new user goes on to TrialWelcome and a returning one to Root (NavigationAction 24); skipping goes to Root.
    composable<Route.SignIn> {
        AuthScreen(
            onSignedIn = { NavigationAction(nav, 24).invoke(it.isNewUser) },
            onSkip = { NavigationAction(nav, 24).invoke(false) },
            viewModel = graphViewModel(53),
        )
    }
    composable<Route.EventProgramReader> {
        EventScreen(onBack = { nav.back() }, viewModel = graphViewModel(11))
    }
    composable<Route.ProfileLanguage> {
        LanguageSettingsScreen(
            onBack = { nav.back() },
            viewModel = graphViewModel(43),
        )
    }
}

/** Every other route but Root; each shows its placeholder until its screen compiles. */
private fun NavGraphBuilder.placeholders(nav: NavHostController) {
    placeholder<Route.PodcastPlayer>(nav)
    placeholder<Route.ProfileHiddenEvents>(nav)
}

/**
 * Welcome back: the last signed-in account (LastUserStore's snapshot), signing in again with its
 * provider, or another account through onboarding.
 */
@Composable
private fun WelcomeBackScreen(viewModel: LastUserViewModel, onSignIn: () -> Unit, onUseDifferentAccount: () -> Unit) {
    val lastUser = viewModel.lastUser
    Column(
        Modifier.fillMaxSize().padding(28.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.welcome_back_title), style = MaterialTheme.typography.headlineSmall)
        lastUser?.displayName?.let { Text(it, Modifier.padding(top = 12.dp), style = MaterialTheme.typography.titleMedium) }
        Button(onClick = onSignIn, Modifier.padding(top = 24.dp)) {
            Text(stringResource(if (lastUser?.provider == "wechat") R.string.auth_sign_in_with_wechat else R.string.auth_sign_in_with_apple))
        }
        TextButton(onClick = onUseDifferentAccount, content = AuthButtonsComposable.DIFFERENT_ACCOUNT_BUTTON)
    }
}

/** The screens' spinner. */
@Composable
internal fun Loading(modifier: Modifier = Modifier.fillMaxSize()) {
    Box(modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

/** A load error's message with a retry button ([label], the common one unless a screen names its own). */
@Composable
internal fun Retry(message: String, label: Int = R.string.common_retry, onRetry: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(message)
        TextButton(onClick = onRetry) { Text(stringResource(label)) }
    }
}

/** A list row: a title, a subtitle when there is one, a click. */
@Composable
internal fun Row2(title: String, subtitle: String?, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 10.dp)) {
        Text(title, style = MaterialTheme.typography.bodyLarge)
        subtitle?.takeIf { it.isNotBlank() }?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant) }
    }
}
