/*
 * Shows a renewal banner picked from the entitlement access state: nothing for the none state, a
 * dismissible days-remaining banner for the soon state, and a banner that cannot be dismissed for
 * the expired state. RenewalPrompt is the entry point. It looks up the message in string resources
 * and passes it, along with the caller's callbacks, to one of the two banner composables. Both
 * banners use the same rounded, full-width row layout and colors from this object. Their button
 * labels come from TextButtonContent.
 */
package app.renewal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrolin.xiang.cn.R
import membership.EntitlementState.AccessState as RenewalPromptState
import membership.ExpiredState
import membership.NoneState
import membership.NudgeSoonState

object RenewalBanners {

    /** Background of the nudge banner. */
    val BANNER_BACKGROUND_COLOR = Color(4294898658L)

    /** Text color of the nudge banner's message. */
    val NUDGE_TEXT_COLOR = Color(4286205696L)

    /** Background tint for the expired state banner. */
    val EXPIRED_BACKGROUND_COLOR = Color(4294896879L)

    /** Text color of the nudge banner's renew button. */
    val EXPIRED_ICON_COLOR = Color(4294288931L)

    /** Text color of the expired banner's renew button. */
    val NUDGE_BACKGROUND_COLOR = Color(4290846264L)

    /** Text color for the expired renewal message banner. */
    val EXPIRED_TEXT_COLOR = Color(4287242030L)

    /**
     * Renders the message with a single renew button and no close control, so onRenew is the only
     * action the user can take.
     */
    @Composable
    fun ExpiredBanner(
        text: String,
        onRenew: () -> Unit,
    ) {
        // Modifier order sets the shape: the first padding is an outer margin, clip before
        // background rounds the tint, and the last padding insets the content, so the text starts
        // 12 + 14 = 26dp from the row's outer start edge.
        Row(
            modifier = Modifier.fillMaxWidth(1f)
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(EXPIRED_BACKGROUND_COLOR)
                .padding(start = 14.dp, top = 10.dp, end = 12.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the message all width left after the button, which pushes the
            // button to the end and lets long text wrap instead of shrinking the button.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = EXPIRED_TEXT_COLOR,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
            TextButton(onClick = onRenew, content = TextButtonContent.EXPIRED_CTA)
        }
    }

    /**
     * Uses the same layout as ExpiredBanner but with 6dp vertical inner padding, 4dp spacing,
     * non-bold text and a trailing close button wired to onDismiss.
     */
    @Composable
    fun NudgeBanner(
        text: String,
        onRenew: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(1f)
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(BANNER_BACKGROUND_COLOR)
                .padding(start = 14.dp, top = 6.dp, end = 4.dp, bottom = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = NUDGE_TEXT_COLOR,
                fontSize = 13.sp,
            )
            TextButton(onClick = onRenew, content = TextButtonContent.NUDGE_CTA)
            // The close button is fixed at 36dp, and with the 4dp end padding its edge sits 12 + 4
            // = 16dp from the row's outer end.
            IconButton(onClick = onDismiss, modifier = Modifier.size(36.dp)) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        }
    }

    /**
     * onRenew reaches both banners, while onDismiss is only passed to the nudge banner.
     */
    @Composable
    fun RenewalPrompt(
        state: RenewalPromptState,
        onRenew: () -> Unit,
        onDismiss: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        when (state) {
            // Returns before any layout is emitted, so the none state takes no space on screen.
            NoneState.INSTANCE -> return
            is NudgeSoonState -> {
                val days = state.daysRemaining
                // daysRemaining is the format argument, so a state with 3 days remaining formats
                // the resource with 3.
                val message = stringResource(R.string.common_renewal_nudge_days_remaining, days)
                NudgeBanner(
                    text = message,
                    onRenew = onRenew,
                    onDismiss = onDismiss,
                )
            }
            ExpiredState.INSTANCE -> {
                ExpiredBanner(
                    text = stringResource(R.string.common_renewal_expired_message),
                    onRenew = onRenew,
                )
            }
        }
    }
}
