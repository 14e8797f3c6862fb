package com.ixrolin.xiang.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.actions.CommentEditor
import app.actions.TimelineRowMenu
import app.badge.ComposersSection
import app.badge.PerformersSection
import app.badge.WorksSection
import app.badges.PinnedMedalRepository
import app.liveevent.StartupContinuation
import app.favorites.ui.FollowSuggestionItem
import app.navigation.RouteNavigator2
import app.social.EventsSection
import app.social.FeedViewModel
import app.social.FollowSuggestionsViewModel
import app.social.FollowLabelContent
import app.social.FollowListContent
import app.social.FollowListViewModel
import app.social.FollowRelation
import app.social.LikersSheetContent
import app.social.NavigateActions
import app.social.ProfileSection
import app.social.RouteClickAction
import app.social.RouteDispatcher
import app.social.SocialComposables2
import app.social.SocialFeedViewModel
import app.social.SocialListViewModel
import app.social.SocialViewModel
import app.social.SocialViewModel2
import app.social.ToggleLikeAction
import app.social.UserEventsViewModel
import app.social.UserProfileViewModel
import app.social.handleSetupDialog
import app.social.profileEventsScreen
import app.timeline.EntryType
import app.timeline.TimelineDayGroup
import app.timeline.TimelineEntry
import app.timeline.Visibility
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.BadgeDto
import com.ixrolin.xiang.data.dto.FavoriteComposerDto
import com.ixrolin.xiang.data.dto.UserPublicCardDto
import com.ixrolin.xiang.ui.navigation.Route
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/*
 * The shell's stand-in for the left-out social screens (app.social.SocialComposables' SocialScreen,
 * FollowContentLambda's user profile and the compiled follow-list screen): plain Material3 over their
 * view models, calling the view-model members and showing the strings those screens name, with the
 * first commit's pieces (BlockedUsersScreen, FollowListContent, profileEventsScreen, SocialComposables2's
 * button contents, FollowLabelContent, NavigateActions, TimelineRowMenu, CommentEditor) where they fit.
 */

/** The social routes: the signed-in user's profile, another user's profile, follow lists, blocked users, a user's events. */
internal fun NavGraphBuilder.socialScreens(nav: NavHostController) {
    composable<Route.Profile> { ProfileTab(nav) }
    composable<Route.UserProfile> {
        UserProfileScreen(graphViewModel(59), { nav.navigate(it) }, { nav.popBackStack() })
    }
    composable<Route.FollowList> {
        FollowListScreen(graphViewModel(13)) { nav.navigate(it) }
    }
    composable<Route.BlockedUsers> { BlockedUsersScreen(graphViewModel(4)) }
    composable<Route.UserEvents> {
        profileEventsScreen({ nav.popBackStack() }, { nav.navigate(Route.EventDetail(it)) }, graphViewModel(56))
    }
}

/** The Profile tab (动态): the own profile and timeline, or the following feed (SocialViewModel 9, FeedViewModel 52, SocialFeedViewModel 15). */
@Composable
internal fun ProfileTab(nav: NavHostController) {
    ProfileScreen(
        graphViewModel(9),
        graphViewModel(52),
        graphViewModel(15),
    ) { nav.navigate(it) }
}

@Composable
internal fun ProfileScreen(profile: SocialViewModel, feed: FeedViewModel, following: SocialFeedViewModel, onNavigate: (Route) -> Unit) {
    val state by profile.state.collectAsState()
    val feedState by feed.state.collectAsState()
    val followingState by following.state.collectAsState()
    val handle = state.user?.handle
    var handleDialog by remember { mutableStateOf(false) }
    // As the first commit's SocialScreen loads on entering composition: back from the settings, the card follows the saved profile.
    LaunchedEffect(profile) { if (state.user != null) profile.refresh() }
    if (handleDialog) handleSetupDialog(handle, { handleDialog = false }, { handleDialog = false; profile.refresh() }, graphViewModel(40))
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 20.dp)) {
        item { RenewalNudge(profile.entitlementManager, onNavigate) }
        item {
            // The first-level tabs (SocialHeader): self and following; switching sets the state's topLevelTab.
            Row(Modifier.padding(vertical = 12.dp), horizontalArrangement = Arrangement.spacedBy(20.dp)) {
                FollowRelation.entries.forEach { tab ->
                    Text(
                        stringResource(if (tab == FollowRelation.Self) R.string.social_dongtai_my_tab else R.string.social_dongtai_following_tab),
                        Modifier.clickable { profile.mutableState.update { it.copy(topLevelTab = tab) } },
                        fontWeight = if (state.topLevelTab == tab) FontWeight.Bold else FontWeight.Normal,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
                // The Settings icon (SocialScreenContent 2, described "Settings") opens the settings (RouteNavigator2 kind 2).
                IconButton({ RouteNavigator2(2, onNavigate).invoke() }) { Icon(Icons.Default.Settings, "Settings") }
            }
            state.error?.let { ErrorRow(it) { profile.refresh() } }
        }
        if (state.topLevelTab == FollowRelation.Self) {
            item {
                if (handle.isNullOrBlank()) {
                    // Without a handle the action opens the handle dialog (SocialComposables' onActionClick; CallDispatcher 24).
                    if (state.user != null) Text(stringResource(R.string.social_dongtai_need_handle_prompt), Modifier.clickable { handleDialog = true })
                } else {
                    CardHeader(state.user?.displayName, handle, state.selfCard, onNavigate)
                }
                BadgeWall(state.badges, profile.profileBadge.pinnedMedalStore)
                // My events (ProfileContent's EventsSection) with the loaded counts, the attending pill's the purchased one (no store
                // holds a new-visited flag: no dot). Pill i opens its list: RouteClickAction kind 4 + i gives "visited", "interested"
                // or "purchased" to RouteDispatcher kind 3, MyEventsList(status, false).
                val counts = state.counts
                EventsSection(false, counts?.visitedCount ?: 0, counts?.interestedCount ?: 0, counts?.purchased_count ?: 0) {
                    RouteClickAction(4 + it, RouteDispatcher(3, onNavigate)).invoke()
                }
                // The content tabs (CialTabRow: imprints, collections); the collections open on their first category, the composers.
                Row(Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(24.dp)) {
                    mapOf(ProfileSection.Imprints to R.string.social_dongtai_imprints_tab, ProfileSection.Collections to R.string.social_dongtai_collections_tab).forEach { (section, label) ->
                        Text(
                            stringResource(label),
                            Modifier.clickable { profile.mutableState.update { it.copy(contentTab = section) } },
                            fontWeight = if (state.contentTab == section) FontWeight.Bold else FontWeight.Normal,
                        )
                    }
                }
                if (state.contentTab == ProfileSection.Collections) {
                    // The first commit's sections (app/badge/CollectionComponents): the composers, whose view-all (with the
                    // listened-only composers counted) opens all of them (RouteClickAction kind 7), the performers (the piece
                    // takes them as FavoriteComposerDto) with their unlike, and the works with their upcoming-event counts.
                    ComposersSection(state.favoriteComposers, { onNavigate(Route.ComposerDetail(it.composerMbid)) }, { RouteClickAction(7, onNavigate).invoke() }, totalCount = state.listenedOnlyComposerCount)
                    SocialComposables2.performersHeaderItem(this)
                    PerformersSection(
                        state.favoritePerformers.map { FavoriteComposerDto(it.performerMbid ?: it.favoriteId, it.nameZh, it.nameEn, it.profileImageUrl, it.favorited_at) },
                        { onNavigate(Route.PerformerDetail(it.composerMbid)) },
                        { p -> profile.viewModelScope.launch { runCatching { profile.favoritesRepository.removeFavoritePerformerByMbid(p.composerMbid) }; profile.refresh() } },
                    )
                    SocialComposables2.worksHeaderItem(this)
                    WorksSection(state.favoriteWorks, state.workEventCounts, { onNavigate(Route.WorkDetail(it)) }, { handle?.let { onNavigate(Route.UserFavoritesAll(it, "works", "theirs")) } })
                }
            }
            if (state.contentTab == ProfileSection.Imprints) dayGroups(feedState.dayGroups, feedState.isLoading, showActor = false, onNavigate, EntryActions(own = feed))
        } else {
            item { FindFriends(following) }
            dayGroups(followingState.dayGroups.filterIsInstance<TimelineDayGroup>(), followingState.isLoading, showActor = true, onNavigate, EntryActions(following, 0))
        }
    }
}

/** Name, @handle and the follower/following counts, each count opening its follow list. */
@Composable
private fun CardHeader(name: String?, handle: String, card: UserPublicCardDto?, onNavigate: (Route) -> Unit) {
    Text(name ?: "@$handle", style = MaterialTheme.typography.headlineSmall)
    Text("@$handle", color = MaterialTheme.colorScheme.onSurfaceVariant)
    if (card != null) {
        // The two counts share the row: each takes half, so neither squeezes the other into a column.
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            TextButton({ onNavigate(Route.FollowList(handle, "followers")) }, Modifier.weight(1f)) {
                Text(stringResource(R.string.social_follow_suggestion_followers_count, card.follower_count))
            }
            TextButton({ onNavigate(Route.FollowList(handle, "following")) }, Modifier.weight(1f)) {
                Text(stringResource(R.string.social_dongtai_following_count_prefix) + " " + card.following_count)
            }
        }
    }
}

/**
 * The badges as the medal pouch's wall (CoroutineTask kind 1: pinToWall with 6, which is
 * PinnedMedalRepository.togglePinned): a click takes a badge on the wall (bold; with no stored pins
 * the first six) off, or puts another on; a full wall shows its hint for 1800 ms.
 */
@Composable
private fun BadgeWall(badges: List<BadgeDto>, pins: PinnedMedalRepository) {
    val pinned by pins.pinnedMedalsFlow.collectAsState()
    var hint by remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val onWall = pinned.ifEmpty { badges.take(6).map { it.badge_type }.toSet() }
    badges.forEach { badge ->
        Text(
            badge.display?.nameZh ?: badge.badgeType,
            Modifier.clickable {
                scope.launch {
                    if (pins.togglePinned(badge.badge_type, ArrayList(badges), 6)) {
                        hint = null
                    } else {
                        hint = context.getString(R.string.medal_pouch_wall_full_hint)
                        delay(1800L)
                        hint = null
                    }
                }
            },
            fontWeight = if (badge.badge_type in onWall) FontWeight.Bold else FontWeight.Normal,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    hint?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
}

/** The following tab's find-friends button (FollowingContent's onFindFriends), opening the follow-suggestions sheet. */
@Composable
private fun FindFriends(following: SocialFeedViewModel) {
    var open by remember { mutableStateOf(false) }
    OutlinedButton({ open = true }) { Text(stringResource(R.string.social_dongtai_find_friends)) }
    if (open) FollowSuggestionsSheet(graphViewModel(0), { open = false }) { following.refresh() }
}

/**
 * FollowSuggestionsSheet (SocialContentLambda's sheet content and SuggestionsContent): the handle field,
 * then the suggestions (an empty query) or the search results, each with its follow button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FollowSuggestionsSheet(viewModel: FollowSuggestionsViewModel, onDismiss: () -> Unit, onFollowed: (String) -> Unit) {
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(Unit) { StartupContinuation(10, viewModel).invoke(null) }
    ModalBottomSheet(onDismiss, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        Column(Modifier.fillMaxWidth().heightIn(min = 520.dp).padding(horizontal = 24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onDismiss) { Text(stringResource(if (state.hasFollowedAny) R.string.common_done else R.string.common_cancel)) }
                Text(stringResource(R.string.social_add_follow_find_people_title), style = MaterialTheme.typography.titleLarge)
            }
            OutlinedTextField(
                state.typed,
                viewModel::onTypedChange,
                Modifier.fillMaxWidth(),
                prefix = { Text("@") },
                placeholder = { Text(stringResource(R.string.social_add_follow_handle_placeholder)) },
                singleLine = true,
            )
            val query = state.normalizedTyped()
            val people = if (query.isEmpty()) state.suggestions else state.searchResults
            when {
                people.isEmpty() && (if (query.isEmpty()) state.isLoadingSuggestions else state.isSearching) -> Loading(Modifier.fillMaxWidth().padding(top = 24.dp))
                query.isEmpty() && people.isNotEmpty() -> Text(stringResource(R.string.social_add_follow_you_might_like), style = MaterialTheme.typography.labelSmall)
                query.isNotEmpty() && people.isEmpty() && state.didSearchForQuery == query ->
                    Text(stringResource(R.string.social_add_follow_no_results_format, query))
            }
            people.forEach { entry ->
                // As FollowSuggestionsKt's row calls it (ActionHandler 15 follows the entry's handle).
                FollowSuggestionItem(entry, entry.handle in state.followedHandles, { viewModel.follow(entry.handle, onFollowed) }, state.inFlightHandle == entry.handle)
            }
        }
    }
}

/** A timeline by day: each entry's actor (in the following feed), its subject and comment; an actor opens their profile. */
private fun LazyListScope.dayGroups(groups: List<TimelineDayGroup>, loading: Boolean, showActor: Boolean, onNavigate: (Route) -> Unit, actions: EntryActions) {
    val entries = groups.flatMap { it.entries }
    when {
        loading && entries.isEmpty() -> item { Loading(Modifier.fillMaxWidth().padding(24.dp)) }
        entries.isEmpty() -> item {
            Text(stringResource(R.string.social_dongtai_empty_title), Modifier.padding(top = 24.dp))
            Text(stringResource(R.string.social_dongtai_empty_subtitle), color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        else -> items(entries, key = { it.key }) { EntryRow(it, showActor, onNavigate, actions) }
    }
}

@Composable
private fun EntryRow(entry: TimelineEntry, showActor: Boolean, onNavigate: (Route) -> Unit, actions: EntryActions) {
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        val actor = entry.actor
        if (showActor && actor != null) {
            Text(
                actor.displayName ?: actor.handle.orEmpty(),
                Modifier.clickable { actor.handle?.let { onNavigate(Route.UserProfile(it)) } },
                fontWeight = FontWeight.Bold,
            )
        }
        val subject = entry.eventTitle ?: entry.workNameZh ?: entry.workNameEn ?: entry.performerNameZh ?: entry.performerNameEn
            ?: entry.recordingWorkName ?: entry.medalDisplay?.nameZh
        subject?.let { Text(it, Modifier.clickable { entry.eventId?.let { id -> onNavigate(Route.EventDetail(id)) } }) }
        // A favourite composer's entry as the first commit's row piece draws it (app.actions.ContentLambda case 1):
        // the like prefix, then the composer's name.
        if (entry.entryType == EntryType.FavComposer) Row(horizontalArrangement = Arrangement.spacedBy(5.dp)) {
            Text(stringResource(R.string.timeline_like_prefix), color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
            Text(entry.composerNameZh ?: entry.composerNameEn.orEmpty(), fontSize = 13.sp, fontWeight = FontWeight.Medium)
        }
        entry.comment?.takeIf { entry.hasComment }?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        if (entry.activityId != null) EntryActionsRow(entry, actions, onNavigate)
    }
}

/**
 * What a timeline entry offers: the like toggle (ToggleLikeAction over the list's view model, [likeKind] 0 for
 * SocialFeedViewModel, 1 for UserProfileViewModel, as PaywallActionRef kind 19 launches it), and on the own
 * timeline ([own]) TimelineRowMenu's comment, visibility and delete items.
 */
private class EntryActions(val likeOwner: ViewModel? = null, val likeKind: Int = 0, val own: FeedViewModel? = null)

/**
 * The like toggle with its count (the count opens the likers sheet) and, on own entries, the first commit's
 * entry menu (TimelineRowMenu: comment, delete comment, visibility, delete activity after its confirmation)
 * and comment editor (CommentEditor).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EntryActionsRow(entry: TimelineEntry, actions: EntryActions, onNavigate: (Route) -> Unit) {
    val activityId = entry.activityId ?: return
    var likers by remember { mutableStateOf(false) }
    val menu = remember { mutableStateOf(false) }
    val confirmDelete = remember { mutableStateOf(false) }
    var editing by remember { mutableStateOf<String?>(null) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        actions.likeOwner?.let { owner ->
            IconButton({ owner.viewModelScope.launch { ToggleLikeAction(owner, entry.viewerLiked, activityId, actions.likeKind)() } }) {
                Icon(
                    if (entry.viewerLiked) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                    stringResource(if (entry.viewerLiked) R.string.social_like_pressed else R.string.social_like_unpressed),
                )
            }
        }
        if (entry.likeCount > 0) TextButton({ likers = true }) { Text(entry.likeCount.toString()) }
        val own = actions.own ?: return@Row
        Box {
            IconButton({ menu.value = true }) { Icon(Icons.Default.MoreVert, stringResource(R.string.nowplaying_more_menu_a11y)) }
            TimelineRowMenu(
                entry, menu, confirmDelete,
                canComment = true, onComment = { editing = it.comment.orEmpty() }, onDelete = own::deleteComment,
                canDeleteActivity = true, onDeleteActivity = own::deleteActivity,
                showRecordingActions = false, onAddToQueue = null, onViewAlbum = null,
                showVisibility = true, onVisibilityChange = own::setActivityVisibility,
                canLike = false, onLike = {},
            )
        }
    }
    if (likers) {
        val viewModel = graphViewModel<SocialViewModel2>(22)
        LaunchedEffect(activityId) { viewModel.load(activityId) }
        val likersState = viewModel.uiState.collectAsState()
        ModalBottomSheet({ likers = false }) {
            LikersSheetContent(entry.likeCount, likersState, { it.handle?.let { h -> onNavigate(Route.UserProfile(h)) } }, { likers = false }, viewModel)
        }
    }
    val own = actions.own ?: return
    if (confirmDelete.value) {
        AlertDialog(
            onDismissRequest = { confirmDelete.value = false },
            title = { Text(stringResource(R.string.timeline_row_delete_confirm_title)) },
            confirmButton = { TextButton({ confirmDelete.value = false; own.deleteActivity(entry) }) { Text(stringResource(R.string.timeline_menu_delete)) } },
            dismissButton = { TextButton({ confirmDelete.value = false }) { Text(stringResource(R.string.common_cancel)) } },
        )
    }
    // A deep link's openEditor (the feed state's editorOpenActivityId) opens this entry's editor too;
    // closing the editor clears it.
    val feedState by own.state.collectAsState()
    LaunchedEffect(feedState.editorOpenActivityId) {
        if (feedState.editorOpenActivityId == activityId) editing = entry.comment.orEmpty()
    }
    val close = {
        editing = null
        own.mutableState.update { if (it.editorOpenActivityId == activityId) it.copy(editorOpenActivityId = null) else it }
    }
    editing?.let { text ->
        // Posted through viewmodel.updateActivityComment at the chosen visibility; the editor shows the
        // feed state's isSubmittingComment and closes when the call returns.
        var visibility by remember { mutableStateOf(entry.commentVisibility ?: Visibility.Public) }
        Dialog(close) {
            CommentEditor(
                text, { editing = it }, visibility, { visibility = it }, feedState.isSubmittingComment,
                onSubmit = {
                    own.viewModelScope.launch {
                        viewmodel.updateActivityComment(own, activityId, text, visibility)
                        close()
                    }
                },
                onCancel = close,
                modifier = Modifier,
            )
        }
    }
}

/** Another user's profile (FollowContentLambda): the card with follow/unfollow, block, counts, events and favourites, and their timeline. */
@Composable
internal fun UserProfileScreen(viewModel: UserProfileViewModel, onNavigate: (Route) -> Unit, onBack: () -> Unit) {
    val state by viewModel.state.collectAsState()
    var confirmBlock by remember { mutableStateOf(false) }
    val card = state.card
    val navigate: (Any?) -> Unit = { onNavigate(it as Route) }
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 20.dp)) {
        item {
            state.error?.let { ErrorRow(it) { viewModel.loadData() } }
            if (card == null) {
                if (state.isLoading) Loading(Modifier.fillMaxWidth().padding(24.dp))
                return@item
            }
            Row(Modifier.padding(top = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) { CardHeader(card.displayName, card.handle ?: viewModel.handle, card, onNavigate) }
                if (!card.is_self) {
                    if (card.is_following) {
                        OutlinedButton({ viewModel.toggleFollow() }, enabled = !state.isFollowingInFlight) {
                            AnimatedContent(card.is_followed_by, label = "follow", content = FollowLabelContent)
                        }
                    } else {
                        Button({ viewModel.toggleFollow() }, enabled = !state.isFollowingInFlight, content = SocialComposables2.followButtonContent)
                    }
                }
            }
            Row {
                if (state.hasEvents) {
                    TextButton({ NavigateActions(navigate, viewModel, 2).invoke() }) { Text(stringResource(R.string.social_collections_events)) }
                }
                if (state.hasFavorites) {
                    TextButton({ NavigateActions(navigate, viewModel, 1).invoke() }) { Text(stringResource(R.string.social_collections_favorites_entry)) }
                }
                if (!card.is_self) TextButton({ confirmBlock = true }, content = SocialComposables2.blockConfirmButtonContent)
            }
        }
        dayGroups(state.dayGroups.filterIsInstance<TimelineDayGroup>(), state.isLoading, showActor = false, onNavigate, EntryActions(viewModel, 1))
        if (state.hasMore && !state.isLoading) item { TextButton({ viewModel.loadMore() }) { Text(stringResource(R.string.social_collections_more)) } }
    }
    if (confirmBlock) {
        AlertDialog(
            onDismissRequest = { confirmBlock = false },
            text = { Text(stringResource(R.string.social_block_confirm_message)) },
            confirmButton = {
                TextButton({ confirmBlock = false; viewModel.block(onBack) }, content = SocialComposables2.blockConfirmButtonContent)
            },
            dismissButton = { TextButton({ confirmBlock = false }, content = SocialComposables2.cancelButtonContent) },
        )
    }
}

/** A user's followers or following (FollowListViewModel): the people count, on the own list the blocked-users shortcut, then FollowListContent. */
@Composable
internal fun FollowListScreen(viewModel: FollowListViewModel, onNavigate: (Route) -> Unit) {
    val state = viewModel.uiState.collectAsState()
    val reloadKey = remember { mutableStateOf(0) }
    Column(Modifier.fillMaxSize()) {
        Column(Modifier.padding(horizontal = 20.dp)) {
            if (state.value.totalCount > 0) Text(stringResource(R.string.social_follow_list_people_count, state.value.totalCount), Modifier.padding(vertical = 12.dp))
            state.value.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            if (state.value.isOwnList) OutlinedButton({ onNavigate(Route.BlockedUsers) }, content = SocialComposables2.blockedShortcutButtonContent)
        }
        FollowListContent(PaddingValues(), state, viewModel, state.value.isOwnList, { onNavigate(Route.UserProfile(it)) }, reloadKey)
    }
}

/** The blocked users: the title over BlockedUsersScreen's content (the people with an unblock button, or the empty title and hint). */
@Composable
internal fun BlockedUsersScreen(viewModel: SocialListViewModel) {
    val state = viewModel.uiState.collectAsState()
    Column(Modifier.fillMaxSize()) {
        Text(stringResource(R.string.blocked_users_title), Modifier.padding(horizontal = 20.dp, vertical = 12.dp), style = MaterialTheme.typography.titleLarge)
        app.social.BlockedUsersScreen(viewModel, state).BlockedUsersContent(PaddingValues())
    }
}

@Composable
private fun ErrorRow(message: String, onRetry: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(message, Modifier.weight(1f), color = MaterialTheme.colorScheme.error)
        TextButton(onRetry) { Text(stringResource(R.string.common_retry)) }
    }
}
