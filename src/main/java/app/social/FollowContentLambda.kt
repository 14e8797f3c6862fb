/*
 * Draws the body of a user's profile page inside a pull-to-refresh container. Until the first
 * profile card arrives it shows only a centred spinner; after that it shows a column with the
 * public card, the badges when there are any, the follow counts and the activity feed. All of it
 * reads one ProfileState2 snapshot taken from state. Refresh, follow, like and paging actions go
 * to UserProfileViewModel. Avatar, follow-count, author, image, comment and topic taps all go
 * through the single onItemClick (Any), so the caller must tell targets apart by the value it
 * gets.
 */
package app.social

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge.BadgePouch
import feed.ActivityFeedList
import followstats.FollowStatsRow
import usercard.UserPublicCard

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FollowContentLambda(
    padding: PaddingValues,
    state: State<ProfileState2>,
    viewModel: UserProfileViewModel,
    onItemClick: (Any) -> Unit,
    onMoreClick: (Content1) -> Unit,
    onBack: () -> Unit,
    onLongClick: (Content1) -> Unit,
) {
    // The delegate reads state.value, so every change to ProfileState2 recomposes this body with
    // the new snapshot.
    val s by state
    PullToRefreshBox(
        isRefreshing = s.isRefreshing,
        onRefresh = viewModel::refresh,
        modifier = Modifier.fillMaxSize().padding(padding),
    ) {
        when {
            // The spinner needs both conditions, so a reload of a profile that already has a card
            // keeps the content on screen. For example, isLoading = true with a non-null card
            // takes the else branch, and only the pull indicator or the feed shows the loading.
            s.isLoading && s.card == null -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
            else -> {
                Column(modifier = Modifier.fillMaxSize()) {
                    UserPublicCard(
                        card = s.card,
                        userId = viewModel.userId,
                        isFollowedBy = s.isFollowedBy,
                        onFollowClick = viewModel::toggleFollow,
                        onAvatarClick = { onItemClick(viewModel.userId) },
                    )
                    // When the badge list is empty, the pouch and its 8 dp vertical padding are
                    // left out completely.
                    if (s.badges.isNotEmpty()) {
                        BadgePouch(
                            badges = s.badges,
                            pinned = s.pinnedMedalKeys,
                            modifier = Modifier.padding(vertical = 8.dp),
                        )
                    }
                    // Both follow-count taps pass the same viewModel.userId, so onItemClick cannot
                    // tell a followers tap from a following tap by its argument.
                    FollowStatsRow(
                        s.showFollowers,
                        s.showFollowing,
                        { onItemClick(viewModel.userId) },
                        { onItemClick(viewModel.userId) },
                    )
                    // The feed gets the same isLoading flag that chose the spinner, so during a
                    // reload with a cached card it can show its own loading state. Author names
                    // are hidden because every item belongs to this profile.
                    ActivityFeedList(
                        items = s.activities,
                        isLoading = s.isLoading,
                        isLoadingMore = s.isLoadingMore,
                        onLoadMore = { viewModel.loadMore() },
                        showAuthor = false,
                        onAuthorClick = { onItemClick(it) },
                        onImageClick = { onItemClick(it) },
                        onCommentClick = { onItemClick(it) },
                        onTopicClick = { onItemClick(it) },
                        onMoreClick = onMoreClick,
                        onBack = onBack,
                        onLikeClick = { viewModel.toggleLike(it) },
                        onLongClick = onLongClick,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        }
    }
}
