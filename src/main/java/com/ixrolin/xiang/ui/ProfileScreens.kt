/*
 * Registers the profile-area destinations on the navigation graph and draws each one. Every
 * destination gets its view model from graphViewModel with a fixed number, and all but the
 * favourites screen also receive the NavHostController so they can navigate themselves. Every
 * screen except the favourites screen is wrapped in BackScaffold, whose top-bar arrow pops the
 * back stack. Screens read view-model StateFlows through collectAsState. Some also collect event
 * flows or watch a state flag in LaunchedEffect to leave the page: settings pops on any event, and
 * the handle page pops once its state reports completion. Navigation uses typed Route objects, and
 * settings rows can also open a link through the URI handler.
 */
package com.ixrolin.xiang.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import app.composer.ComposerDetailViewModel2
import app.events3.FeedbackErrorState
import app.events3.FormViewModel
import app.events3.HandleViewModel
import app.events3.ManageSubscriptionViewModel
import app.events3.ProfileLoadErrorState
import app.events3.ProfileReadyState
import app.events3.ProfileViewModel
import app.events3.ReadyState
import app.events3.SubscriptionViewModel
import app.navigation.RouteNavigator2
import app.social.FavoritesScreen
import app.social.HandleSetupSheetContent
import app.social.UserFavoritesViewModel
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.ui.navigation.Route

/*
 * The shell's stand-in for the profile part's left-out route screens (NavScreenContent's favourites
 * branch, the settings rows of ProfileRowLambda, ProfileEditScreen, HandleSettingsScreen,
 * HelpFeedbackScreen, DeleteAccountScreen and the favourite-composers screen, which are compiled
 * Compose over obfuscated names or declared nowhere): each route gets the compiled screen where one
 * exists (app.social.FavoritesScreen), else plain Material3 over its view model from the graph.
 */
internal fun NavGraphBuilder.profileScreens(nav: NavHostController) {
    // NavScreenContent 28: UserFavoritesScreen(back, NavArgAction 29, NavResultAction 0, FavoritesAction) is app.social.FavoritesScreen.
    composable<Route.UserFavorites> { entry ->
        val route = entry.toRoute<Route.UserFavorites>()
        // A performer or work opens only when its mbid is non-null. onOpenAll keeps the handle
        // from this route and turns the two flags into strings, so works = true and shared = false
        // navigates with ("works", "theirs").
        FavoritesScreen(
            onBack = { nav.popBackStack() },
            onOpenPerformer = { p -> p.performerMbid?.let { nav.navigate(Route.PerformerDetail(it)) } },
            onOpenWork = { w -> w.workMbid?.let { nav.navigate(Route.WorkDetail(it)) } },
            // FavoritesContent: works first (true for works), then the viewer's shared subset (true) or the rest.
            onOpenAll = { works, shared ->
                nav.navigate(Route.UserFavoritesAll(route.handle, if (works) "works" else "performers", if (shared) "shared" else "theirs"))
            },
            viewModel = graphViewModel(58),
        )
    }
    // The full favourites list reads its handle and kind back through its view model, not from the
    // entry here.
    composable<Route.UserFavoritesAll> {
        UserFavoritesAllScreen(nav, graphViewModel(57))
    }
    // Each remaining destination passes the controller itself rather than callbacks, so back,
    // forward and link navigation live inside the screen.
    composable<Route.FavoriteComposers> {
        FavoriteComposersScreen(nav, graphViewModel(2))
    }
    composable<Route.ProfileSettings> {
        ProfileSettingsScreen(nav, graphViewModel(45))
    }
    composable<Route.ProfileEdit> {
        ProfileEditScreen(nav, graphViewModel(39))
    }
    composable<Route.ProfileHandle> {
        HandleSettingsScreen(nav, graphViewModel(40))
    }
    composable<Route.ProfileHelpFeedback> {
        HelpFeedbackScreen(nav, graphViewModel(41))
    }
    composable<Route.ProfileDeleteAccount> {
        DeleteAccountScreen(nav, graphViewModel(38))
    }
}

/**
 * The content lambda receives the scaffold's inner padding, and every caller applies it first so
 * content does not sit under the top bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BackScaffold(title: String, nav: NavHostController, content: @Composable (PaddingValues) -> Unit) {
    // The title is plain text; callers pass an empty string where the page shows no title.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = { nav.popBackStack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
                },
            )
        },
        content = content,
    )
}

/** A user's favourite performers (four columns) or works (two), the subset kind/group name. */
@Composable
internal fun UserFavoritesAllScreen(nav: NavHostController, viewModel: UserFavoritesViewModel) {
    val state by viewModel.uiState.collectAsState()
    // The title is the handle taken from the view model's route with "@" in front, so handle
    // "bach" shows "@bach".
    BackScaffold("@" + viewModel.route.handle, nav) { padding ->
        if (state.isLoading) {
            // While loading, only a spinner is shown, inset by the scaffold padding plus 24dp.
            CircularProgressIndicator(Modifier.padding(padding).padding(24.dp))
        } else if (viewModel.userId == "performers") {
            // Reached when the view model's userId equals "performers": four fixed columns of the
            // shared performers' Chinese names, with a missing name shown as empty text.
            LazyVerticalGrid(GridCells.Fixed(4), Modifier.padding(padding).fillMaxSize(), contentPadding = PaddingValues(16.dp)) {
                // Clicking a performer without an mbid does nothing.
                items(state.sharedPerformers) { p ->
                    Text(p.nameZh.orEmpty(), Modifier.clickable { p.performerMbid?.let { nav.navigate(Route.PerformerDetail(it)) } }.padding(8.dp))
                }
            }
        } else {
            // Any other userId value shows the shared works' Chinese titles in two columns, with
            // the same mbid rule.
            LazyVerticalGrid(GridCells.Fixed(2), Modifier.padding(padding).fillMaxSize(), contentPadding = PaddingValues(16.dp)) {
                items(state.sharedWorks) { w ->
                    Text(w.titleZh.orEmpty(), Modifier.clickable { w.workMbid?.let { nav.navigate(Route.WorkDetail(it)) } }.padding(8.dp))
                }
            }
        }
    }
}

/** The signed-in user's composers: the liked section (favourites) and the listened section (listening store). */
@Composable
internal fun FavoriteComposersScreen(nav: NavHostController, viewModel: ComposerDetailViewModel2) {
    // null is the loading marker, and the producer restarts when the view model changes.
    // runCatching turns a failed fetch into an empty list, so an error shows the empty state
    // rather than loading forever.
    val liked by produceState<List<com.ixrolin.xiang.data.dto.FavoriteComposerDto>?>(null, viewModel) {
        value = runCatching { viewModel.favoritesRepository.getFavoritePerformers().composers }.getOrDefault(emptyList())
    }
    // The listened map starts empty and fills as the listening store's flow emits.
    val listened by viewModel.listeningStore.composersFlow.collectAsState(emptyMap())
    BackScaffold("", nav) { padding ->
        val likedList = liked
        // A local copy lets the null check smart-cast; the delegated property cannot be
        // smart-cast.
        if (likedList == null) {
            CircularProgressIndicator(Modifier.padding(padding).padding(24.dp))
            // This returns from the content lambda only, leaving the scaffold and its back arrow
            // in place.
            return@BackScaffold
        }
        LazyColumn(Modifier.padding(padding).fillMaxSize()) {
            // The empty message appears only when both sections are empty. If only one has
            // entries, just that section's header and rows appear.
            if (likedList.isEmpty() && listened.isEmpty()) item { ListItem(headlineContent = { Text(stringResource(R.string.composer_all_empty)) }) }
            if (likedList.isNotEmpty()) item { Text(stringResource(R.string.composer_all_liked_section), Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium) }
            // The name falls back from Chinese to English to an empty string. Every liked row is
            // clickable because composerMbid is used without a null check.
            items(likedList) { c ->
                ListItem(headlineContent = { Text(c.nameZh ?: c.nameEn.orEmpty()) }, modifier = Modifier.clickable { nav.navigate(Route.ComposerDetail(c.composerMbid)) })
            }
            if (listened.isNotEmpty()) item { Text(stringResource(R.string.composer_all_listened_section), Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium) }
            // Listened composers are ordered by total listening time, so 900 seconds comes before
            // 300. A row whose composerMbid is null stays inert.
            items(listened.values.sortedByDescending { it.totalSeconds }) { r ->
                ListItem(
                    headlineContent = { Text(r.composerNameZh ?: r.composerName) },
                    modifier = Modifier.clickable { r.composerMbid?.let { nav.navigate(Route.ComposerDetail(it)) } },
                )
            }
        }
    }
}

/**
 * The settings rows (ScreenContentLambda 5-7, ProfileRowLambda 0-9 and its delete-account default):
 * each row hands RouteNavigator2's value to one click handler, which opens a route or a link.
 */
@Composable
internal fun ProfileSettingsScreen(nav: NavHostController, viewModel: SubscriptionViewModel) {
    val state by viewModel.uiState.collectAsState()
    val uriHandler = LocalUriHandler.current
    // One handler for every row: a Route value is navigated to, and a String is opened as a URI.
    // Any other value, including null, is ignored.
    val onRowClick: (Any?) -> Unit = { value ->
        when (value) {
            is Route -> nav.navigate(value)
            is String -> uriHandler.openUri(value)
        }
    }
    // The event payload is ignored; any emission from the view model closes the settings page.
    LaunchedEffect(viewModel) { viewModel.events.collect { nav.popBackStack() } }
    // Back from the edit or handle page, the rows follow the saved profile (the first load runs in the view model's init).
    LaunchedEffect(viewModel) { if (viewModel.uiState.value is ReadyState) viewModel.reload() }
    // user is null in every state but ReadyState, so the edit and handle rows then show no
    // trailing text.
    val user = (state as? ReadyState)?.user
    // Each triple is title resource, trailing text and the int handed to RouteNavigator2. A handle
    // of "bach" shows as "@bach", and a null handle leaves the trailing slot empty.
    val rows = listOf(
        Triple(R.string.profile_row_edit, user?.display_name, 13),
        Triple(R.string.handle_setup_new_title, user?.handle?.let { "@$it" }, 12),
        Triple(R.string.profile_row_cities, null, 14),
        Triple(R.string.profile_row_language, null, 15),
        Triple(R.string.profile_row_hidden_events, null, 16),
        Triple(R.string.profile_row_help_feedback, null, 17),
        Triple(R.string.profile_row_terms, null, 18),
        Triple(R.string.profile_row_privacy, null, 19),
        Triple(R.string.profile_row_sdk_list, null, 20),
        Triple(R.string.profile_row_data_collection, null, 21),
        Triple(R.string.profile_row_cross_border, null, 22),
        Triple(R.string.profile_row_children_policy, null, 23),
        Triple(R.string.profile_row_pending_reports, null, 24),
        Triple(R.string.profile_row_delete_account, null, 25),
    )
    // The list shows, in order, an error row when loading failed, the membership card when ready,
    // the fixed rows, the update row and sign-out.
    BackScaffold("", nav) { padding ->
        LazyColumn(Modifier.padding(padding).fillMaxSize()) {
            (state as? FeedbackErrorState)?.let { e ->
                item { ListItem(headlineContent = { Text(e.message) }, modifier = Modifier.clickable { viewModel.reload() }) }
            }
            (state as? ReadyState)?.let { ready -> item { MembershipCard(ready, viewModel, onRowClick) } }
            // A new RouteNavigator2 is built on each click from the row's int and the shared
            // handler, which then navigates or opens the link.
            items(rows) { (title, value, kind) ->
                ListItem(
                    headlineContent = { Text(stringResource(title)) },
                    trailingContent = value?.let { { Text(it) } },
                    modifier = Modifier.clickable { RouteNavigator2(kind, onRowClick).invoke() },
                )
            }
            // The update state is collected inside the item, so only this row recomposes when it
            // changes.
            item { UpdateStatusRow(viewModel.updateFlow.collectAsState().value, viewModel::onCheckForUpdateClicked, viewModel::onUpdateActionClicked) }
            item {
                // The comparison with true keeps sign-out enabled in the loading and error states,
                // where there is no isSigningOut flag. It is disabled only while a ready state
                // reports signing out.
                TextButton(onClick = { viewModel.signOut() }, enabled = (state as? ReadyState)?.isSigningOut != true, modifier = Modifier.padding(16.dp)) {
                    Text(stringResource(R.string.profile_sign_out))
                }
            }
        }
    }
}

/** Editing the display name (saved, then back) and removing the avatar. */
@Composable
internal fun ProfileEditScreen(nav: NavHostController, viewModel: ProfileViewModel) {
    // Only ProfileReadyState shows the form; an error state offers a retry through load(), and any
    // other state shows a spinner.
    val state by viewModel.uiState.collectAsState()
    // The text field reads and writes the view model's handleText flow directly, so the typed name
    // survives recomposition in the view model.
    val name by viewModel.handleText.collectAsState()
    // The error text is resolved here because stringResource can only run during composition, not
    // inside the click lambda.
    val avatarError = stringResource(R.string.profile_avatar_error)
    BackScaffold(stringResource(R.string.profile_row_edit), nav) { padding ->
        Column(Modifier.padding(padding).padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            when (val s = state) {
                is ProfileReadyState -> {
                    OutlinedTextField(name, { viewModel.handleText.value = it }, Modifier.fillMaxWidth(), singleLine = true)
                    // save receives the pop as a callback, so the page closes only when the view
                    // model calls it back.
                    Button(onClick = { viewModel.save { nav.popBackStack() } }, enabled = !s.isSaving, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.profile_edit_save))
                    }
                    // Remove is offered only when the user has an avatar URL, and is disabled
                    // while an avatar update runs.
                    if (s.user.avatar_url != null) {
                        TextButton(onClick = { viewModel.removeAvatar(avatarError) }, enabled = !s.isAvatarUpdating) {
                            Text(stringResource(R.string.profile_avatar_remove))
                        }
                    }
                }
                is ProfileLoadErrorState -> TextButton(onClick = { viewModel.load() }) { Text(stringResource(R.string.common_load_failed)) }
                else -> CircularProgressIndicator()
            }
        }
    }
}

/** HandleSettingsScreen: the handle sheet's content on a page; a taken handle goes back. */
@Composable
internal fun HandleSettingsScreen(nav: NavHostController, viewModel: HandleViewModel) {
    val state by viewModel.uiState.collectAsState()
    // The effect reruns when completed changes. The explicit true check covers a nullable flag, so
    // null and false both stay on the page.
    LaunchedEffect(state.completed) { if (state.completed == true) nav.popBackStack() }
    BackScaffold("", nav) { padding ->
        Column(Modifier.padding(padding)) {
            // Dismissing the sheet content also pops, so the sheet's cancel path leaves the page.
            HandleSetupSheetContent(viewModel = viewModel, state = state, onDismiss = { nav.popBackStack() })
        }
    }
}

/** Help and feedback: the help sections, then the feedback form (thanks and failure texts as HelpFeedbackScreen passes them). */
@Composable
internal fun HelpFeedbackScreen(nav: NavHostController, viewModel: FormViewModel) {
    val form by viewModel.formState.collectAsState()
    // Both texts are resolved during composition because submit is called from a click lambda; the
    // thanks text is also shown after a submission.
    val thanks = stringResource(R.string.profile_help_feedback_thanks)
    val failed = stringResource(R.string.profile_help_feedback_failed)
    val sections = listOf(
        R.string.profile_help_feedback_section_content_title to R.string.profile_help_feedback_section_content_body,
        R.string.profile_help_feedback_section_musician_title to R.string.profile_help_feedback_section_musician_body,
        R.string.profile_help_feedback_section_venue_title to R.string.profile_help_feedback_section_venue_body,
        R.string.profile_help_feedback_section_subscription_title to R.string.profile_help_feedback_section_subscription_body,
        R.string.profile_help_feedback_section_feedback_title to R.string.profile_help_feedback_section_feedback_body,
    )
    BackScaffold(stringResource(R.string.profile_row_help_feedback), nav) { padding ->
        LazyColumn(Modifier.padding(padding).fillMaxSize(), contentPadding = PaddingValues(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Each pair is destructured into a title and body resource drawn as two texts in one
            // list item.
            items(sections) { (title, body) ->
                Text(stringResource(title), style = MaterialTheme.typography.titleSmall)
                Text(stringResource(body))
            }
            item {
                Text(stringResource(R.string.profile_help_feedback_input_title), style = MaterialTheme.typography.titleSmall)
                OutlinedTextField(
                    form.feedback,
                    viewModel::onFeedbackChanged,
                    Modifier.fillMaxWidth(),
                    placeholder = { Text(stringResource(R.string.profile_help_feedback_input_placeholder)) },
                )
                // The thanks line shows while the form state reports a just-finished submission.
                if (form.justSubmitted) Text(thanks)
                // Whitespace-only feedback counts as blank, so it keeps the button disabled, as
                // does a submission already in flight.
                Button(onClick = { viewModel.submit(thanks, failed) }, enabled = !form.isSubmitting && form.feedback.isNotBlank()) {
                    Text(stringResource(R.string.profile_help_feedback_submit))
                }
            }
        }
    }
}

/** Deleting the account after a confirmation; once deleted (and signed out) the app goes back to the tab host. */
@Composable
internal fun DeleteAccountScreen(nav: NavHostController, viewModel: ManageSubscriptionViewModel) {
    // While loading is true, the button swaps its label for a spinner and ignores clicks.
    val loading by viewModel.loading.collectAsState()
    var confirming by remember { mutableStateOf(false) }
    val failed = stringResource(R.string.delete_account_failed)
    BackScaffold(stringResource(R.string.profile_row_delete_account), nav) { padding ->
        Column(Modifier.padding(padding).padding(24.dp)) {
            // The button only opens the confirmation; deletion starts from the dialog.
            Button(onClick = { confirming = true }, enabled = !loading, modifier = Modifier.fillMaxWidth()) {
                if (loading) CircularProgressIndicator(Modifier.padding(2.dp)) else Text(stringResource(R.string.delete_account_cta))
            }
        }
    }
    // The dialog is drawn beside the scaffold, not inside its content, and stays up while
    // confirming is true.
    if (confirming) {
        // Confirm closes the dialog before calling confirmDelete. On success, the callback
        // navigates to Root and pops up to the graph's own id inclusively, clearing the whole back
        // stack so back cannot return to these pages. The failure text goes along for the view
        // model to show.
        AlertDialog(
            onDismissRequest = { confirming = false },
            title = { Text(stringResource(R.string.profile_row_delete_account)) },
            confirmButton = {
                TextButton(onClick = {
                    confirming = false
                    viewModel.confirmDelete({ nav.navigate(Route.Root) { popUpTo(nav.graph.id) { inclusive = true } } }, failed)
                }) { Text(stringResource(R.string.delete_account_confirm_cta)) }
            },
            dismissButton = { TextButton(onClick = { confirming = false }) { Text(stringResource(R.string.delete_account_cancel)) } },
        )
    }
}
