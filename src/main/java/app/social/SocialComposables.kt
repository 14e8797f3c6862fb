/*
 * Builds the social screen's Compose UI. SocialScreen collects state from four Koin view models,
 * loads them once, and shows either the user's own profile (ProfileContent) or the followed-users
 * feed (FollowingContent), chosen by uiState.topTab. The header and tab composables hold no state:
 * each receives a selection and reports clicks through callbacks. The top and content tabs live in
 * SocialViewModel, while the collection category, dialog flags and the "seen" flag for the
 * following dot are remembered locally. The dialogs and the list sheet are drawn after the
 * pull-to-refresh box, each shown by a remembered flag or by uiState.showHandleDialog.
 * ProfileContent keeps the draft text and visibility of the entry being edited and saves them
 * through onSaveEdit.
 */
@file:JvmMultifileClass
@file:JvmName("SocialComposables")

package app.social

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.PersonAdd
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.badge.BadgePouch
import app.badge.CollectionCategory
import app.badge.CollectionCategoryTabs
import app.badge.ComposersCollection
import app.badge.RecordingsCollection
import app.badge.WorksCollection
import app.actions.PlaybackViewModel
import app.nowplaying.TimelineFeed
import coil.compose.AsyncImage
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.UserPublicCardDto
import app.timeline.TimelineDayGroup
import app.timeline.TimelineEntry
import app.timeline.Visibility
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Label colour for an unselected NavTab.
 */
val MutedColor = Color(0xFFD1D5DB)

/**
 * Label colour for an unselected SocialTab, also used for the "people" unit text after the
 * following count.
 */
val HintTextColor = Color(0xFF99A1AF)

/** 收藏Tab内容（按分类切换）*/
@Composable
fun ProfileTabsContent(
	state: ProfileState,
	onOpenRecording: (String) -> Unit,
	onOpenComposer: (String) -> Unit,
	onOpenWork: (String) -> Unit,
	onComposersMore: () -> Unit,
	onRecordingsMore: () -> Unit,
	onWorkLongPress: (String) -> Unit,
) {
	// The category is remembered here rather than hoisted. ProfileTabsContent is only composed
	// while the Collections section is shown, so switching to Imprints and back resets it to
	// Composers.
	var selectedCategory by remember { mutableStateOf(CollectionCategory.Composers) }
	Column(Modifier.fillMaxWidth()) {
		// The tabs report a chosen category by writing this local state, which recomposes the
		// ordinal dispatch below.
		CollectionCategoryTabs(selectedCategory, { selectedCategory = it })
		// 按分类在标签中的顺序切换
		when (selectedCategory.ordinal) {
			// Ordinals follow CollectionCategory declaration order: 0 is composers, 1 is works and
			// 2 is recordings. Any other ordinal throws, so adding or reordering enum constants
			// changes this dispatch.
			0 -> ComposersCollection(state.composers, onOpenComposer, onComposersMore, Modifier, state.composerSummary)
			1 -> WorksCollection(state.works, onOpenWork, onWorkLongPress)
			2 -> RecordingsCollection(state.recordings, state.recordingSummary, onOpenRecording, onRecordingsMore)
			else -> throw NoWhenBranchMatchedException()
		}
	}
}

/** 印记/收藏单个Tab*/
@Composable
fun SocialTab(
	text: String,
	isSelected: Boolean,
	onClick: () -> Unit,
) {
	// The whole label-plus-underline column is the click target, with 2.dp of padding inside the
	// clickable area.
	Column(
		modifier = Modifier.clickable(onClick = onClick).padding(2.dp),
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		Text(
			text = text,
			color = if (isSelected) AccentColor else HintTextColor,
			fontSize = 16.sp,
			fontWeight = FontWeight.SemiBold,
		)
		Spacer(Modifier.height(8.dp))
		// The underline always takes 2.dp of height and is only transparent when unselected.
		// Selected and unselected tabs therefore keep the same height, and the caller's
		// Bottom-aligned row keeps their labels level.
		Box(
			Modifier
				.height(2.dp)
				.fillMaxWidth()
				.background(if (!isSelected) Color.Transparent else AccentColor)
		)
	}
}

/**
 * 动态页顶部 Tab 行（印记/收藏）
 */
@Composable
fun CialTabRow(
	selectedTab: ProfileSection,
	onTabSelected: (ProfileSection) -> Unit,
) {
	// Renders exactly two tabs and only reports the clicked section. ProfileContent forwards that
	// section to SocialViewModel, which drives selectedTab back in.
	Row(
		modifier = Modifier.padding(top = 12.dp).padding(horizontal = ContentPadding),
		horizontalArrangement = Arrangement.spacedBy(24.dp),
		verticalAlignment = Alignment.Bottom,
	) {
		// Selected when the current section is Imprints; clicking reports Imprints even if it is
		// already selected.
		SocialTab(
			stringResource(R.string.social_dongtai_imprints_tab),
			selectedTab == ProfileSection.Imprints,
			{ onTabSelected(ProfileSection.Imprints) },
		)
		SocialTab(
			stringResource(R.string.social_dongtai_collections_tab),
			selectedTab == ProfileSection.Collections,
			{ onTabSelected(ProfileSection.Collections) },
		)
	}
}

/** 一级Tab（自己/关注），未设置用户名时显示设置提示 */
@Composable
fun SocialHeader(
	title: String,
	hasHandle: Boolean,
	avatarUrl: String?,
	currentTab: FollowRelation,
	onTabSelected: (FollowRelation) -> Unit,
	showFollowingDot: Boolean,
	onActionClick: () -> Unit,
	modifier: Modifier,
) {
	// Horizontal padding is asymmetric: ContentPadding at the start and 8.dp at the end, where the
	// icon button sits.
	Column(
		modifier
			.fillMaxWidth()
			.padding(start = ContentPadding, top = 4.dp, end = 8.dp, bottom = 4.dp)
	) {
		// SocialScreen passes hasHandle as true only when the user's handle is non-blank. Without
		// a handle, neither tab is offered; a setup prompt with an edit button is shown instead.
		if (hasHandle) {
			Row(
				modifier = Modifier.fillMaxWidth(),
				horizontalArrangement = Arrangement.spacedBy(20.dp),
				verticalAlignment = Alignment.Bottom,
			) {
				// Only the Self tab gets the avatar, so the image appears next to the first label
				// only.
				NavTab(
					stringResource(R.string.social_dongtai_my_tab),
					currentTab == FollowRelation.Self,
					avatarUrl = avatarUrl,
					onClick = { onTabSelected(FollowRelation.Self) },
				)
				// The dot needs both showFollowingDot and the Self tab being current, so it
				// disappears as soon as Following is selected.
				NavTab(
					stringResource(R.string.social_dongtai_following_tab),
					currentTab == FollowRelation.Following,
					showDot = showFollowingDot && currentTab == FollowRelation.Self,
					onClick = { onTabSelected(FollowRelation.Following) },
				)
				// The weighted spacer pushes the add button to the row's end.
				Spacer(Modifier.weight(1f))
				// The add button appears only on the Self tab. SocialScreen's onActionClick opens
				// the new-imprint dialog in this case because a handle exists.
				if (currentTab == FollowRelation.Self) {
					IconButton(onClick = onActionClick) {
						Icon(Icons.Outlined.Add, contentDescription = null)
					}
				}
			}
		} else {
			Row(
				modifier = Modifier.fillMaxWidth(),
				verticalAlignment = Alignment.CenterVertically,
			) {
				// The title text is weighted so the edit button keeps its size at the row's end.
				Text(
					stringResource(R.string.handle_setup_new_title),
					Modifier.weight(1f),
					color = AccentColor,
					fontSize = 22.sp,
					fontWeight = FontWeight.Bold,
				)
				// The same onActionClick is used here; SocialScreen sees a blank handle and opens
				// the handle setup dialog instead.
				IconButton(onClick = onActionClick) {
					Icon(Icons.Outlined.Edit, contentDescription = null)
				}
			}
		}
	}
}

/**
 * Defaults resolve each view model from Koin, so callers usually pass only the two navigation
 * callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SocialScreen(
	onNavigate: (String) -> Unit,
	onOpenProfile: (String) -> Unit,
	settingsViewModel: SocialViewModel = koinViewModel(),
	feedViewModel: FeedViewModel = koinViewModel(),
	socialFeedViewModel: SocialFeedViewModel = koinViewModel(),
	playbackViewModel: PlaybackViewModel = koinViewModel(),
) {
	val context = LocalContext.current
	// This one repository is shared for session refresh, like toggles and publishing a new
	// imprint.
	val repository = settingsViewModel.repository
	val uiState by settingsViewModel.uiState.collectAsState()
	val feedState by feedViewModel.state.collectAsState()
	val socialFeedState by socialFeedViewModel.state.collectAsState()
	// The followed-users card comes from the follow store and feeds the count shown in
	// FollowingContent.
	val followingCard by settingsViewModel.followStore.card.collectAsState()
	val hasNewVisited by settingsViewModel.eventStore.hasNewVisited.collectAsState()
	val scope = rememberCoroutineScope()
	var showNewImprint by remember { mutableStateOf(false) }
	var listSheet by remember { mutableStateOf<ListSheetRequest?>(null) }
	// Starts false, so the following dot is visible until the Following tab is opened. Each
	// followingUpdates emission clears it again.
	var followingSeen by remember { mutableStateOf(false) }
	var showHandleSaved by remember { mutableStateOf(false) }
	val onPlayRecording = { entry: TimelineEntry -> playbackViewModel.play(entry) }
	val onQueueRecording = { entry: TimelineEntry -> playbackViewModel.enqueue(entry) }
	// Resolved during composition because stringResource is composable, while the toast lambda
	// below runs later from a click outside composition.
	val regionLockedMessage = stringResource(R.string.social_apple_music_region_locked)
	val onRegionLocked = { Toast.makeText(context, regionLockedMessage, Toast.LENGTH_SHORT).show() }

	// Keyed on Unit, so it runs once each time SocialScreen enters composition. The session
	// refresh comes first, before the three loads.
	LaunchedEffect(Unit) {
		repository.refreshSession()
		settingsViewModel.load()
		feedViewModel.load()
		socialFeedViewModel.load()
	}
	// Re-runs on every top-tab change, but only switching to Following hides the dot and tells
	// SocialViewModel it was seen.
	LaunchedEffect(uiState.topTab) {
		if (uiState.topTab == FollowRelation.Following) {
			followingSeen = true
			settingsViewModel.markFollowingSeen()
		}
	}
	// Collects for as long as the screen is composed. Every update from followed users turns the
	// dot back on.
	LaunchedEffect(Unit) {
		settingsViewModel.followingUpdates.collect { followingSeen = false }
	}
	// Keyed on both the tab and the entries, so entries arriving while Following is visible are
	// also marked seen. It reads the view model's current state value rather than the collected
	// snapshot.
	LaunchedEffect(uiState.topTab, socialFeedState.entries) {
		if (uiState.topTab == FollowRelation.Following) {
			settingsViewModel.markFeedSeen(socialFeedViewModel.state.value.entries)
		}
	}

	// One pull refreshes all three view models, but the spinner follows only SocialViewModel's
	// isRefreshing.
	PullToRefreshBox(
		isRefreshing = uiState.isRefreshing,
		onRefresh = {
			settingsViewModel.refresh()
			feedViewModel.refresh()
			socialFeedViewModel.refresh()
		},
		modifier = Modifier.fillMaxSize(),
	) {
		// Play, enqueue and the region-lock toast are bundled once and shared by both feeds.
		val entryActions = EntryActions(onPlayRecording, onQueueRecording, onRegionLocked)
		Column(Modifier.fillMaxSize()) {
			SocialHeader(
				title = uiState.tier,
				hasHandle = !uiState.user?.handle.isNullOrBlank(),
				avatarUrl = uiState.user?.avatarUrl,
				currentTab = uiState.topTab,
				onTabSelected = { settingsViewModel.selectTopTab(it) },
				showFollowingDot = !followingSeen,
				onActionClick = {
					if (uiState.user?.handle.isNullOrBlank()) {
						settingsViewModel.openHandleDialog()
					} else {
						showNewImprint = true
					}
				},
				modifier = Modifier,
			)
			// Two branches: Self shows the profile with editing, pinning and collections; any
			// other top tab shows the followed-users feed.
			if (uiState.topTab == FollowRelation.Self) {
				// Like toggles run in the screen's remembered coroutine scope, which is cancelled
				// when SocialScreen leaves composition. Opening events stores a ListSheetRequest,
				// which shows the sheet below.
				ProfileContent(
					state = uiState,
					list = feedState.groups,
					isLoading = feedState.isLoading,
					isRefreshing = uiState.isRefreshing,
					showVisitedDot = hasNewVisited,
					editingEntryId = feedState.editingEntryId,
					isSaving = feedState.isSaving,
					highlightedEntryId = feedState.highlightedEntryId,
					onOpenUser = onNavigate,
					onOpenRecording = onNavigate,
					onOpenComposer = onNavigate,
					onOpenWork = onNavigate,
					onComposersMore = { settingsViewModel.showAllComposers() },
					onRecordingsMore = { settingsViewModel.showAllRecordings() },
					onOpenEvents = { type -> listSheet = ListSheetRequest(uiState.user?.id.orEmpty(), type) },
					onBadgesClick = { settingsViewModel.openBadges() },
					onContentTabSelected = { settingsViewModel.selectContentTab(it) },
					onEntryOpen = { feedViewModel.openEntry(it) },
					onDelete = { feedViewModel.delete(it) },
					onWorkLongPress = { settingsViewModel.removeWork(it) },
					onShare = { feedViewModel.share(it) },
					onCancelEdit = { feedViewModel.cancelEdit() },
					onSaveEdit = { id, text, visibility -> feedViewModel.saveEdit(id, text, visibility) },
					onPin = { feedViewModel.togglePin(it) },
					onEdit = { feedViewModel.startEdit(it) },
					onHighlightConsumed = { feedViewModel.clearHighlight() },
					entryActions = entryActions,
					onToggleLike = { entry -> scope.launch { repository.toggleLike(entry.id) } },
					onPlay = onPlayRecording,
					onReact = { entry, reaction -> feedViewModel.react(entry, reaction) },
					onOpenImage = onNavigate,
					onLoadMore = { feedViewModel.loadMore() },
				)
			} else {
				// The followed-users feed gets report instead of delete, edit, pin or share, and
				// navigates to profiles through the same onNavigate route callback.
				FollowingContent(
					handle = uiState.user?.handle,
					card = followingCard,
					list = socialFeedState.entries,
					isLoading = socialFeedState.isLoading,
					isRefreshing = uiState.isRefreshing,
					onFindFriends = { settingsViewModel.openFindFriends() },
					onOpenFollowing = { settingsViewModel.openFollowingList() },
					onOpenUser = onNavigate,
					onOpenRecording = onNavigate,
					onOpenComposer = onNavigate,
					onOpenWork = onNavigate,
					onOpenProfile = onNavigate,
					onEntryOpen = { socialFeedViewModel.openEntry(it) },
					onReport = { socialFeedViewModel.report(it) },
					entryActions = entryActions,
					onToggleLike = { entry -> scope.launch { repository.toggleLike(entry.id) } },
					onPlay = onPlayRecording,
					onLoadMore = { socialFeedViewModel.loadMore() },
				)
			}
		}
	}

	// The first callback only hides the dialog. The second publishes the draft with the shared
	// repository and then asks SocialViewModel to refresh.
	if (showNewImprint) {
		NewImprintDialog(
			{ showNewImprint = false },
			{ draft ->
				socialFeedViewModel.publish(draft, repository)
				settingsViewModel.refresh()
			},
		)
	}
	// A non-null request shows the sheet. Dismissing sets it back to null, and picks from the
	// sheet are passed to onNavigate.
	listSheet?.let { request ->
		ListSheet(request.id, request.type, { listSheet = null }, { onNavigate(it) })
	}
	// Visibility of the handle dialog is owned by SocialViewModel's state, not by a local flag.
	if (uiState.showHandleDialog) {
		HandleSetupDialog(
			uiState.user?.handle,
			{ settingsViewModel.dismissHandleDialog() },
			{
				// On save the handle dialog is closed first, then the local confirmation dialog is
				// shown.
				settingsViewModel.dismissHandleDialog()
				showHandleSaved = true
			},
		)
	}
	if (showHandleSaved) {
		// Closing the confirmation only clears the local flag.
		HandleSavedDialog({ showHandleSaved = false })
	}
}

/** 关注的人Tab*/
@Composable
fun FollowingContent(
	handle: String?,
	card: UserPublicCardDto?,
	list: List<TimelineDayGroup>,
	isLoading: Boolean,
	isRefreshing: Boolean,
	onFindFriends: () -> Unit,
	onOpenFollowing: () -> Unit,
	onOpenUser: (String) -> Unit,
	onOpenRecording: (String) -> Unit,
	onOpenComposer: (String) -> Unit,
	onOpenWork: (String) -> Unit,
	onOpenProfile: (String) -> Unit,
	onEntryOpen: (TimelineEntry) -> Unit,
	onReport: (TimelineEntry) -> Unit,
	entryActions: EntryActions,
	onToggleLike: (TimelineEntry) -> Unit,
	onPlay: (TimelineEntry) -> Unit,
	onLoadMore: () -> Unit,
) {
	// With no handle, only a centred prompt is drawn and the function returns early, so the count
	// row and feed are never composed.
	if (handle.isNullOrBlank()) {
		Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
			Text(
				stringResource(R.string.social_dongtai_need_handle_prompt),
				color = MaterialTheme.colorScheme.onSurfaceVariant,
			)
		}
		return
	}
	Column(Modifier.fillMaxSize()) {
		Row(
			modifier = Modifier.fillMaxWidth().padding(horizontal = ContentPadding, vertical = 16.dp),
			verticalAlignment = Alignment.CenterVertically,
		) {
			// The label, count and unit form one clickable, weighted area that opens the following
			// list. This pushes the find-friends pill to the end.
			Row(
				modifier = Modifier.weight(1f).clickable(onClick = onOpenFollowing),
				horizontalArrangement = Arrangement.spacedBy(6.dp),
				verticalAlignment = Alignment.CenterVertically,
			) {
				Text(
					stringResource(R.string.social_dongtai_following_count_prefix),
					color = AccentColor,
					fontSize = 15.sp,
					fontWeight = FontWeight.SemiBold,
				)
				// Shows 0 until the follow card is loaded, or whenever it is null.
				Text(
					(if (card != null) card.followingCount else 0).toString(),
					color = AccentColor,
					fontSize = 17.sp,
					fontWeight = FontWeight.Bold,
				)
				Text(
					stringResource(R.string.social_dongtai_people_unit),
					color = HintTextColor,
					fontSize = 15.sp,
				)
			}
			// Clip comes before background and clickable, so both the fill and the touch ripple
			// follow the circle.
			Box(
				Modifier
					.clip(CircleShape)
					.background(AccentColor)
					.clickable(onClick = onFindFriends)
					.padding(horizontal = 12.dp, vertical = 7.dp)
			) {
				Row(
					horizontalArrangement = Arrangement.spacedBy(4.dp),
					verticalAlignment = Alignment.CenterVertically,
				) {
					Icon(Icons.Outlined.PersonAdd, null, Modifier.size(12.dp), tint = Color.White)
					Text(
						stringResource(R.string.social_dongtai_find_friends),
						color = Color.White,
						fontSize = 13.sp,
						fontWeight = FontWeight.SemiBold,
					)
				}
			}
		}
		HorizontalDivider(color = SecondaryTextColor)
		// Shows authors on each entry and offers report and profile navigation. No edit state is
		// passed to this feed.
		TimelineFeed(
			groups = list,
			isLoading = isLoading,
			isRefreshing = isRefreshing,
			onEntryOpen = onEntryOpen,
			showAuthor = true,
			emptyTitle = stringResource(R.string.social_dongtai_empty_title),
			emptySubtitle = stringResource(R.string.social_dongtai_empty_subtitle),
			onOpenUser = onOpenUser,
			onOpenRecording = onOpenRecording,
			onOpenComposer = onOpenComposer,
			onOpenWork = onOpenWork,
			onOpenProfile = onOpenProfile,
			onToggleLike = onToggleLike,
			onLoadMore = onLoadMore,
			onReport = onReport,
			onPlay = onPlay,
			entryActions = entryActions,
			modifier = Modifier.fillMaxSize(),
		)
	}
}

/** 自己的动态Tab（印记/收藏）*/
@Composable
fun ProfileContent(
	state: ProfileState,
	list: List<TimelineDayGroup>,
	isLoading: Boolean,
	isRefreshing: Boolean,
	showVisitedDot: Boolean,
	editingEntryId: String?,
	isSaving: Boolean,
	highlightedEntryId: String?,
	onOpenUser: (String) -> Unit,
	onOpenRecording: (String) -> Unit,
	onOpenComposer: (String) -> Unit,
	onOpenWork: (String) -> Unit,
	onComposersMore: () -> Unit,
	onRecordingsMore: () -> Unit,
	onOpenEvents: (Int) -> Unit,
	onBadgesClick: () -> Unit,
	onContentTabSelected: (ProfileSection) -> Unit,
	onEntryOpen: (TimelineEntry) -> Unit,
	onDelete: (TimelineEntry) -> Unit,
	onWorkLongPress: (String) -> Unit,
	onShare: (TimelineEntry) -> Unit,
	onCancelEdit: () -> Unit,
	onSaveEdit: (String, String, Visibility) -> Unit,
	onPin: (TimelineEntry) -> Unit,
	onEdit: (TimelineEntry) -> Unit,
	onHighlightConsumed: () -> Unit,
	entryActions: EntryActions,
	onToggleLike: (TimelineEntry) -> Unit,
	onPlay: (TimelineEntry) -> Unit,
	onReact: (TimelineEntry, String) -> Unit,
	onOpenImage: (String) -> Unit,
	onLoadMore: () -> Unit,
) {
	// Remembered outside the content-tab switch, so the Collections scroll position survives
	// switching to Imprints and back while ProfileContent stays composed.
	val scrollState = rememberScrollState()
	Column(Modifier.fillMaxSize()) {
		// Tier, badges, events and the section tabs form a fixed-height header. Only the content
		// below it scrolls.
		Column(Modifier.fillMaxWidth().wrapContentHeight()) {
			TierChip(state.tier)
			// The badge pouch is skipped entirely when the user has no badges.
			if (state.badges.isNotEmpty()) {
				BadgePouch(
					state.badges,
					state.publicCard?.badgeCount,
					state.user?.featuredBadgeId,
					onBadgesClick,
					onOpenComposer,
					modifier = Modifier.padding(vertical = 12.dp),
				)
			}
			// A missing attendance summary shows all three counts as 0.
			val counts = state.attendanceCounts
			EventsSection(
				showVisitedDot,
				if (counts != null) counts.visitedCount else 0,
				if (counts != null) counts.interestedCount else 0,
				if (counts != null) counts.attendingCount else 0,
				onOpenEvents,
			)
			CialTabRow(state.contentTab, onContentTabSelected)
		}
		// 正在编辑的印记，用于初始化编辑文本和可见性
		val editingEntry = if (editingEntryId != null) {
			// Searches every day group for the edited id. It yields null when the entry is not in
			// the loaded list, and then the draft starts empty with Public visibility.
			list.flatMap { it.entries }.firstOrNull { it.id == editingEntryId }
		} else {
			null
		}
		// Keyed on editingEntryId, so the draft is reseeded only when a different entry starts
		// editing. For example, editing an entry captioned "hi" gives the draft "hi"; typing "hi!"
		// then survives list refreshes, and clearing the id resets the draft to empty.
		val editText = remember(editingEntryId) { mutableStateOf(editingEntry?.caption ?: "") }
		// Visibility follows the same reseeding rule as the text, defaulting to Public.
		val editVisibility = remember(editingEntryId) {
			mutableStateOf(editingEntry?.visibility ?: Visibility.Public)
		}
		when (state.contentTab) {
			// Own imprints hide the author and add delete, edit, share, pin, react and image
			// actions. The save callback sends the current draft values along with the id.
			ProfileSection.Imprints -> TimelineFeed(
				groups = list,
				isLoading = isLoading,
				isRefreshing = isRefreshing,
				onEntryOpen = onEntryOpen,
				showAuthor = false,
				onOpenUser = onOpenUser,
				onOpenRecording = onOpenRecording,
				onOpenComposer = onOpenComposer,
				onOpenWork = onOpenWork,
				onToggleLike = onToggleLike,
				onLoadMore = onLoadMore,
				onDelete = onDelete,
				onEdit = onEdit,
				onShare = onShare,
				onPin = onPin,
				onPlay = onPlay,
				onReact = onReact,
				onOpenImage = onOpenImage,
				entryActions = entryActions,
				editingEntryId = editingEntryId,
				editText = editText.value,
				editVisibility = editVisibility.value,
				isSaving = isSaving,
				onEditTextChange = { editText.value = it },
				onEditVisibilityChange = { editVisibility.value = it },
				onSaveEdit = { id -> onSaveEdit(id, editText.value, editVisibility.value) },
				onCancelEdit = onCancelEdit,
				highlightedEntryId = highlightedEntryId,
				onHighlightConsumed = onHighlightConsumed,
				modifier = Modifier.fillMaxSize(),
			)
			// Only the Collections section is wrapped in a vertical scroll; the Imprints feed
			// handles its own scrolling.
			ProfileSection.Collections -> Column(Modifier.fillMaxSize().verticalScroll(scrollState)) {
				ProfileTabsContent(
					state,
					onOpenRecording,
					onOpenComposer,
					onOpenWork,
					onComposersMore,
					onRecordingsMore,
					onWorkLongPress,
				)
			}
		}
	}
}

@Composable
fun NavTab(
	label: String,
	isSelected: Boolean,
	showDot: Boolean = false,
	avatarUrl: String? = null,
	onClick: () -> Unit,
) {
	// Mirrors SocialTab's click area and underline, with a larger, bold label.
	Column(
		modifier = Modifier.clickable(onClick = onClick).padding(2.dp),
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		Row(verticalAlignment = Alignment.CenterVertically) {
			// The avatar and its gap are drawn only for a non-null, non-blank URL.
			if (avatarUrl != null && !avatarUrl.isBlank()) {
				AsyncImage(
					model = avatarUrl,
					contentDescription = null,
					modifier = Modifier.size(28.dp).clip(CircleShape),
				)
				Spacer(Modifier.width(8.dp))
			}
			Text(
				label,
				color = if (isSelected) AccentColor else MutedColor,
				fontSize = 24.sp,
				fontWeight = FontWeight.Bold,
			)
			// The unseen-updates dot sits after the label, separated by a 6.dp gap.
			if (showDot) {
				Spacer(Modifier.width(6.dp))
				Box(
					Modifier
						.size(7.dp)
						.clip(CircleShape)
						.background(DividerColor)
				)
			}
		}
		Spacer(Modifier.height(6.dp))
		// The transparent underline keeps unselected tabs at the same height as selected ones.
		Box(
			Modifier
				.height(2.dp)
				.fillMaxWidth()
				.background(if (!isSelected) Color.Transparent else AccentColor)
		)
	}
}

/** 会员等级标识 */
@Composable
fun TierChip(tier: String) {
	// A full-width, centred box keeps the chip centred whichever branch is drawn.
	Box(
		Modifier.fillMaxWidth().padding(top = 4.dp, bottom = 8.dp),
		contentAlignment = Alignment.Center,
	) {
		// Drawables are looked up by name at runtime. "patron" uses patron_big, "supporter" and
		// "trial" share member_big, and any other tier falls back to a bordered text chip whose
		// inline colours match MutedColor and HintTextColor.
		when (tier) {
			"patron" -> Image(
				painterResource(
					LocalContext.current.resources.getIdentifier(
						"patron_big",
						"drawable",
						LocalContext.current.packageName,
					)
				),
				stringResource(R.string.social_dongtai_tier_patron_a11y),
				Modifier.height(36.dp),
				contentScale = ContentScale.Fit,
			)
			"supporter", "trial" -> Image(
				painterResource(
					LocalContext.current.resources.getIdentifier(
						"member_big",
						"drawable",
						LocalContext.current.packageName,
					)
				),
				stringResource(R.string.social_dongtai_tier_member_a11y),
				Modifier.height(36.dp),
				contentScale = ContentScale.Fit,
			)
			else -> Text(
				stringResource(R.string.profile_tier_chip_default),
				Modifier
					.clip(RoundedCornerShape(6.dp))
					.border(1.dp, Color(0xFFD1D5DB), RoundedCornerShape(6.dp))
					.padding(horizontal = 18.dp, vertical = 7.dp),
				color = Color(0xFF99A1AF),
				fontSize = 16.sp,
				fontWeight = FontWeight.Bold,
				letterSpacing = 1.5.sp,
			)
		}
	}
}
