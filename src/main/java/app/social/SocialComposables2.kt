/*
 * Holds ready-made composable lambdas for a social screen: loading rows and section headers for
 * lazy lists, text for buttons, and an animated swap icon. Each lambda is a val of one object,
 * created once when the object is first used and then handed out as the same instance to every
 * caller. Receiver types set where each fits: LazyItemScope for list items, RowScope for button
 * content, AnimatedVisibilityScope for animated content. The only state is the cached icon, shared
 * by every composition that shows swapIconContent.
 */
package app.social

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.account.SectionTitle
import com.ixrolin.xiang.cn.R

object SocialComposables2 {

    // Built on first use and reused on later compositions.
    private var swapHorizIcon: ImageVector? = null

    /**
     * Full-width row with 20 dp padding on all sides around a default-size spinner.
     */
    val loadingItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }
    }

    /**
     * Text only, at 13 sp; the caller's button supplies click handling and styling.
     */
    val unblockButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.blocked_users_unblock), fontSize = 13.sp)
    }

    val blockedShortcutButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.follow_list_blocked_shortcut), fontSize = 14.sp)
    }

    /**
     * Compact variant: 16 dp padding and a 20 dp spinner with a 2 dp stroke.
     */
    val smallLoadingItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                strokeWidth = 2.dp,
            )
        }
    }

    val blockConfirmButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.social_block_confirm_action))
    }

    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_cancel))
    }

    /**
     * Pads only top and bottom by 20 dp, keeping the default spinner size but thinning the stroke
     * to 2 dp.
     */
    val pagingLoadingItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                strokeWidth = 2.dp,
            )
        }
    }

    val performersHeaderItem: @Composable LazyItemScope.() -> Unit = {
        SectionLabel(stringResource(R.string.social_collections_performers))
    }

    val sharedCollectionsTitleItem: @Composable LazyItemScope.() -> Unit = {
        SectionTitle(stringResource(R.string.social_collections_shared))
    }

    val theirCollectionsTitleItem: @Composable LazyItemScope.() -> Unit = {
        SectionTitle(stringResource(R.string.social_collections_theirs))
    }

    /**
     * Unlike performersHeaderItem, passes 14.dp as a second argument to SectionLabel.
     */
    val worksHeaderItem: @Composable LazyItemScope.() -> Unit = {
        SectionLabel(stringResource(R.string.social_collections_works), 14.dp)
    }

    /**
     * This and theirCollectionsTitleItem2 repeat the two title items above as separate lambda
     * instances with identical content.
     */
    val sharedCollectionsTitleItem2: @Composable LazyItemScope.() -> Unit = {
        SectionTitle(stringResource(R.string.social_collections_shared))
    }

    val theirCollectionsTitleItem2: @Composable LazyItemScope.() -> Unit = {
        SectionTitle(stringResource(R.string.social_collections_theirs))
    }

    val swapIconContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The Elvis operator returns the cached vector when present; otherwise the builder
            // runs and also() stores the result, so later compositions skip building the path.
            val icon =
                swapHorizIcon ?: ImageVector.Builder(
                    name = "Filled.SwapHoriz",
                    defaultWidth = 24.0.dp,
                    defaultHeight = 24.0.dp,
                    viewportWidth = 24.0f,
                    viewportHeight = 24.0f,
                    autoMirror = false
                ).apply {
                    // Two closed subpaths filled black, each opened by moveTo and ended by
                    // close(); the Icon call below applies its own tint, so this fill colour does
                    // not show.
                    path(fill = SolidColor(Color.Black)) {
                        moveTo(6.99f, 11.0f)
                        lineTo(3.0f, 15.0f)
                        lineToRelative(3.99f, 4.0f)
                        verticalLineToRelative(-3.0f)
                        horizontalLineTo(14.0f)
                        verticalLineToRelative(-2.0f)
                        horizontalLineTo(6.99f)
                        verticalLineToRelative(-3.0f)
                        close()
                        moveTo(21.0f, 9.0f)
                        lineToRelative(-3.99f, -4.0f)
                        verticalLineToRelative(3.0f)
                        horizontalLineTo(10.0f)
                        verticalLineToRelative(2.0f)
                        horizontalLineToRelative(7.01f)
                        verticalLineToRelative(3.0f)
                        lineTo(21.0f, 9.0f)
                        close()
                    }
                }.build().also { swapHorizIcon = it }
            // A null contentDescription marks the icon as decorative so accessibility services
            // skip it; it is drawn at 16 dp, smaller than its 24 dp default size.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
            // Trailing 4 dp gap after the icon inside the row.
            Spacer(
                modifier = Modifier.width(4.dp),
            )
        }
    }

    val followButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.social_follow_follow))
    }
}
