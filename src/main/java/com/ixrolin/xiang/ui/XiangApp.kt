package com.ixrolin.xiang.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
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
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.ui.navigation.Route
import app.events3.LanguageSettingsScreen
import app.auth.AuthButtonsComposable
import app.auth.AuthScreen
import app.auth.LoginScreen
import app.navigation.ActionSheetViewModel
import app.navigation.MainViewModel
import app.navigation.ViewModelAction
import app.badges.BadgeCatalog
import app.repository.PlaylistApiHolder
import app.navigation.RootContent
import app.navigation.ConsentPrompt
import app.auth2.StartupGate
import app.liveevent.StartupContinuation
import app.navigation.NavigationAction
import app.ui.event.EventScreen
import app.auth.LastUserViewModel
import app.auth2.LastUserStore
import app.sync.NetworkState
import status.OfflineBanner

/** The five tabs of the root screen, in the bar's order (the first commit's tab enum). */
private val tabs = ActionSheetViewModel.entries

/**
 * The app's root composable (MainActivity's content): the first commit's RootContent
 * (app/navigation/StartupScreen.kt: the startup gate, the graph and the mini player) over the
 * gate's view model from the graph (ProviderFactory2 recipe 50).
 */
@Composable
fun XiangApp() {
    AppGraph.init(LocalContext.current)
    MaterialTheme { RootContent(graphViewModel(50)) }
}

/** The Consent route's prompt (DiscoverScreens): the consent gate's own. */
@Composable
internal fun ConsentPrompt(onAgreed: () -> Unit = {}) =
    (AppGraph.component.startupGate.get() as StartupGate).ConsentPrompt(onAgreed, {})

/**
 * Root clears the stack down to the tab host: an open one is kept (with its tabs' view models, which may be
 * taking the same link's search code), else a new one replaces the stack. Any other route is pushed.
 */
internal fun NavHostController.openRoute(route: Route) {
    if (route == Route.Root && currentBackStack.value.any { it.destination.hasRoute<Route.Root>() }) {
        popBackStack<Route.Root>(inclusive = false)
    } else if (route == Route.Root) {
        navigate(Route.Root) {
            popUpTo(graph.id) { inclusive = true }
            launchSingleTop = true
        }
    } else {
        navigate(route)
    }
}

@Composable
internal fun TabHost(selected: Int, onSelect: (Int) -> Unit, navController: NavHostController) {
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
        Column(Modifier.padding(padding).fillMaxSize()) {
            TabBanners(main)
            Box(Modifier.weight(1f)) { TabContent(tabs[selected].route, navController) }
        }
    }
    // The new-badge alert: the first badge of the store's pending queue, shown once; closing it takes it off the
    // queue as dismissed (ViewModelAction kind 0: NewBadgeAlertStore.addAlertToQueue). The first commit's alert is not
    // in the tree: a plain dialog names the badge, by the catalogue where it has the type, else as the earned badge shows.
    val pendingBadges by main.newBadgeAlertStore.pendingBadgesStore.collectAsState()
    pendingBadges.firstOrNull()?.let { type ->
        val dismiss = remember(main) { ViewModelAction(main, 0) }
        val catalogued = BadgeCatalog.badges[type]
        val earned by produceState<String?>(null, type) {
            if (catalogued == null) value = runCatching { (AppGraph.component.playlistApiHolder.get() as PlaylistApiHolder).api.getMyBadges().badges.find { it.badge_type == type } }.getOrNull()?.display?.nameZh
        }
        AlertDialog(
            onDismissRequest = { dismiss() },
            confirmButton = { TextButton({ dismiss() }) { Text(stringResource(R.string.common_done)) } },
            title = { Text(catalogued?.let { stringResource(it.nameRes) } ?: earned ?: type) },
        )
    }
}

/**
 * The tab host's banner column (app/navigation/ScreenLambda2.kt kind 0, left out) over the main view model's network
 * state: the offline banner while offline. Its notice and pending banners are declared nowhere.
 */
@Composable
internal fun TabBanners(main: MainViewModel) {
    val current by main.networkState.collectAsState()
    val offline = NetworkState.Offline
    // Adds 12dp of top padding whenever a banner can show.
    val modifier = if (current == offline) Modifier.padding(top = 12.dp) else Modifier
    // Always emitted, with visibility passed as a flag, so the column's first child is stable across status changes.
    Column(modifier) { OfflineBanner(current == offline) }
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
internal fun NavGraphBuilder.screens(nav: NavHostController) {
    composable<Route.WelcomeBack> {
        WelcomeBackScreen(
            viewModel = graphViewModel(60),
            onSignIn = { nav.navigate(Route.SignIn) },
            // Another account: onboarding in welcome back's place (NavigationCallbacks kind 10).
            onUseDifferentAccount = app.navigation.NavigationCallbacks(nav, 10),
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
internal fun NavGraphBuilder.placeholders(nav: NavHostController) {
    placeholder<Route.PodcastPlayer>(nav)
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
