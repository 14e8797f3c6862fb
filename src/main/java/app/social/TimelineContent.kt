/*
 * Lays out the social screen: an optional hint banner, a header built from the user in uiState,
 * then the body for the selected top-level tab. Every value is read from the MutableState holders
 * during composition, so a change to any of them recomposes this column. Callbacks are wrapped in
 * small action objects or method references and held with remember, keyed on the objects they
 * capture. Children therefore receive the same instance across recompositions, and an instance is
 * rebuilt only when a captured key object is replaced.
 */
package app.social

import analytics.AnalyticsManager
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.paywall.ActionHandler
import app.actions.ForwardAction
import app.actions.HandlerAction
import app.callbacks.CallbackAction
import app.event.DispatchAction
import app.events.StateAction
import app.events.TripleCallback
import app.shared.StateSetter
import kotlinx.coroutines.CoroutineScope

/**
 * Holds wiring only and no logic of its own; as a composable BoxScope lambda it is passed wherever
 * Box content is expected, and Compose calls invoke with that scope. The caller owns the state
 * holders, and this class only reads them, apart from those handed to action objects.
 */
internal class TimelineContent(
    val loadMore: CoroutineScope,
    val viewModel: SocialViewModel,
    val navigator: AnalyticsManager,
    val onAction: (Any?) -> Unit,
    val visibilityHandler: FeedViewModel,
    val uiState: MutableState<ProfileState>,
    val onPerformerClick: (Any?) -> Unit,
    val onWorkClick: (Any?) -> Unit,
    val onEndReached: () -> Unit,
    val likeHandler: SocialFeedViewModel,
    val isRefreshing: MutableState<Boolean>,
    val isLoading: MutableState<Boolean>,
    val timelineState: MutableState<ActivityFeedState>,
    val showTabs: MutableState<Boolean>,
    val followersState: MutableState<Boolean>,
    val cardState: MutableState<WhoToFollowState>,
    val fallbackAction: MutableState<Boolean>,
) : @Composable BoxScope.() -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        // statusBarsPadding keeps the banner and header below the system status bar, and
        // fillMaxSize makes the column fill the whole box.
        Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
            // Hint banner, shown on the Following tab while enabled
            if (isRefreshing.value && uiState.value.topLevelTab == AudienceScope.Following) {
                // The banner needs both conditions: isRefreshing must be true and the Following
                // tab selected, so switching to Timeline hides it without changing isRefreshing.
                // The dismiss action receives the isRefreshing holder itself rather than a
                // snapshot of its value.
                val onFollowingTabDismissed =
                    remember(loadMore, viewModel) {
                        DispatchAction(
                            loadMore,
                            isRefreshing,
                            viewModel,
                            21,
                        )
                    }
                HintBanner(
                    onDismiss = onFollowingTabDismissed,
                    modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
                )
            }

            val currentHandle = uiState.value.user?.handle
            // A null user and a blank handle are treated alike, so hasUsername is false for both;
            // a handle of only spaces gives isVerified false even though currentHandle is
            // non-null.
            val hasUsername = !uiState.value.user?.handle.isNullOrBlank()
            val username = uiState.value.user?.displayName

            val value = uiState.value.topLevelTab
            // Keyed on viewModel and navigator, so a new ActionHandler is made only when one of
            // them is replaced; the same 18 is also passed to the CallbackAction for the
            // set-username action below.
            val onTabSelected =
                remember(viewModel, navigator) {
                    ActionHandler(
                        18,
                        viewModel,
                        navigator,
                    )
                }
            val isUploadingAvatar = isLoading.value
            val onStartSetUsername =
                remember(onAction, navigator) { CallbackAction(18, onAction, navigator) }
            SocialHeader(
                handle = currentHandle,
                isVerified = hasUsername,
                displayName = username,
                selectedTab = value,
                onTabSelected = onTabSelected,
                isUploadingAvatar = isUploadingAvatar,
                onStartSetUsername = onStartSetUsername,
                modifier = Modifier.padding(top = 8.dp),
            )

            // Tab content
            when (uiState.value.topLevelTab) {
                // Timeline reads each field once from the current snapshots of uiState and
                // timelineState, so ProfileContent receives plain values for its data rather than
                // these holders.
                AudienceScope.Timeline -> {
                    val profileState = uiState.value
                    val dayGroups = timelineState.value.dayGroups
                    val isTimelineLoading = timelineState.value.isLoading
                    val isLoadingMore = timelineState.value.isLoadingMore
                    val tabsVisible = showTabs.value
                    // A bound method reference kept inside remember is created once for each
                    // viewModel or visibilityHandler instance, so the function passed down stays
                    // equal across recompositions.
                    val onContentTabSelected = remember(viewModel) { viewModel::setContentTab }
                    val onToggleVisibility =
                        remember(visibilityHandler) { visibilityHandler::toggleVisibility }
                    val onToggleFavoritePerformer =
                        remember(viewModel) { viewModel::toggleFavoritePerformer }
                    val selectedFilter = timelineState.value.selectedFilter
                    val endReached = timelineState.value.endReached
                    val error = timelineState.value.error
                    val itemActions = viewModel.itemActions
                    val onActivityVisibilityChange =
                        remember(visibilityHandler) { visibilityHandler::setActivityVisibility }
                    // The arguments are positional, so their order must match ProfileContent's
                    // parameter list exactly. Moving one shifts every later callback onto the
                    // wrong parameter, and callbacks of the same type would still compile. Several
                    // wrappers share onAction or visibilityHandler and differ only by their
                    // integer, which is then the only thing telling two wrappers of the same class
                    // apart.
                    ProfileContent(
                        profileState,
                        dayGroups,
                        isTimelineLoading,
                        isLoadingMore,
                        tabsVisible,
                        selectedFilter,
                        endReached,
                        error,
                        remember(onAction) { ForwardAction(29, onAction) },
                        remember(onAction) { EventForwarder(0, onAction) },
                        remember(onAction) { EventForwarder(1, onAction) },
                        remember(onAction) { EventForwarder(2, onAction) },
                        remember(onAction) { EventTrigger(7, onAction) },
                        remember(onAction) { EventTrigger(8, onAction) },
                        remember(onAction) { EventForwarder(3, onAction) },
                        remember(uiState, onAction) { StateAction(uiState, onAction, 4) },
                        onContentTabSelected,
                        remember(visibilityHandler) { FeedItemAction(visibilityHandler, 0) },
                        onToggleVisibility,
                        onToggleFavoritePerformer,
                        remember(visibilityHandler) { FeedItemAction(visibilityHandler, 1) },
                        remember(visibilityHandler) { FeedAction(visibilityHandler, 0) },
                        remember(visibilityHandler) { TripleCallback(visibilityHandler, 4) },
                        remember(visibilityHandler) { FeedItemAction(visibilityHandler, 2) },
                        remember { StateSetter(11, followersState) },
                        remember(visibilityHandler) { FeedAction(visibilityHandler, 1) },
                        itemActions,
                        onPerformerClick,
                        onWorkClick,
                        onActivityVisibilityChange,
                        remember(visibilityHandler) { FeedItemAction(visibilityHandler, 3) },
                        onEndReached,
                    )
                }
                // Following shows the self card and the follow suggestions from cardState. Any tab
                // other than these two renders only the banner and the header.
                AudienceScope.Following -> {
                    // These arguments are also positional and must follow FollowingContent's
                    // parameter order. likeHandler supplies both a HandlerAction and the
                    // toggleLike reference, and itemActions is read straight from viewModel on
                    // each recomposition instead of being remembered.
                    FollowingContent(
                        uiState.value.user?.handle,
                        uiState.value.selfCard,
                        cardState.value.users,
                        cardState.value.isLoading,
                        cardState.value.isLoadingMore,
                        remember(navigator) { CallbackAction(17, navigator, fallbackAction) },
                        remember(uiState, onAction) { StateAction(uiState, onAction, 3) },
                        remember(onAction) { ForwardAction(25, onAction) },
                        remember(onAction) { ForwardAction(26, onAction) },
                        remember(onAction) { ForwardAction(27, onAction) },
                        remember(onAction) { ForwardAction(28, onAction) },
                        remember(onAction, navigator) { ActionHandler(19, onAction, navigator) },
                        remember(likeHandler) { HandlerAction(likeHandler, 23) },
                        remember(likeHandler) { likeHandler::toggleLike },
                        viewModel.itemActions,
                        onPerformerClick,
                        onWorkClick,
                        onEndReached,
                    )
                }
            }
        }
    }
}
