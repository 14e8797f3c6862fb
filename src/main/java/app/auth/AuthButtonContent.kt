/*
 * Draws the inside of a button for one of several fixed layouts chosen by variant, switching on
 * isActive. Both values are read-only, so showing a different state needs a new instance. Variants
 * 0 through 3 and 6 replace the label with a spinner, 18 dp or 16 dp across. Variant 4 swaps one
 * label for another, and variant 5 keeps its label and puts a spinner in front of it. Any other
 * variant animates an icon and a label inside the caller's RowScope.
 */
package app.auth

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixrolin.xiang.cn.R
import app.social.SocialComposables2
import app.social.FollowLabelContent
import app.theme.WeChatIndicatorColor
import theme.ColorsButtonLabelOnAccent

/**
 * 按钮内容：isActive 时多数变体显示进度指示器，否则显示文字。
 */
class AuthButtonContent(
    val variant: Int,
    val isActive: Boolean,
) {
    /**
     * Only the fallback branch uses scope; there, AnimatedVisibility is the RowScope form, so it
     * can expand and shrink horizontally within the row.
     */
    @Composable
    fun Content(scope: RowScope) {
        when (variant) {
            0 -> {
                if (isActive) {
                    // The spinner is tinted with the scheme's surface color, while variants 2, 3
                    // and 6 leave the tint at the indicator's default.
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        color = MaterialTheme.colorScheme.surface,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(text = stringResource(R.string.auth_sign_in_with_apple))
                }
            }
            1 -> {
                if (isActive) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        color = WeChatIndicatorColor,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(text = stringResource(R.string.auth_sign_in_with_wechat))
                }
            }
            2 -> {
                if (isActive) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(text = stringResource(R.string.auth_continue_with_apple))
                }
            }
            3 -> {
                if (isActive) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(text = stringResource(R.string.auth_continue_with_wechat))
                }
            }
            // This variant has no spinner: isActive only picks which of two strings is shown, so
            // the button always carries text.
            4 -> {
                Text(
                    text = if (isActive) {
                        stringResource(R.string.event_attendance_rating_update)
                    } else {
                        stringResource(R.string.profile_edit_save)
                    },
                )
            }
            // The label below is drawn in both states, so this variant's text never changes.
            5 -> {
                if (isActive) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(14.dp),
                        color = Color.White,
                        strokeWidth = 2.dp,
                    )
                    // A 6 dp gap separates the 14 dp white spinner from the label that follows it.
                    Spacer(modifier = Modifier.width(6.dp))
                }
                Text(text = stringResource(R.string.profile_pending_reports_resolve))
            }
            // This variant uses a 16 dp spinner and a bold label in the accent-label color, unlike
            // the plain labels of variants 0 to 3.
            6 -> {
                if (isActive) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(
                        text = stringResource(R.string.component_redeem_code_submit),
                        color = ColorsButtonLabelOnAccent,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            else -> with(scope) {
                // Visible only while isActive. It enters with a fade plus a horizontal expand,
                // both springs of stiffness 500, and leaves with the default fade and shrink, so
                // the row's width changes gradually.
                AnimatedVisibility(
                    visible = isActive,
                    enter = fadeIn(animationSpec = spring(stiffness = 500f)) +
                        expandHorizontally(animationSpec = spring(stiffness = 500f)),
                    exit = fadeOut() + shrinkHorizontally(),
                    // The follow button's icon: SocialComposables2 groups it with FollowLabelContent and followButton.
                    content = SocialComposables2.swapIconContent,
                )
                // Cross-fades between the two isActive states; FollowLabelContent receives the
                // target Boolean and decides what to draw for it.
                AnimatedContent(
                    targetState = isActive,
                    transitionSpec = { fadeIn() togetherWith fadeOut() },
                    label = "follow-label",
                    content = FollowLabelContent,
                )
            }
        }
    }
}
