/*
 * Holds the renew button labels as RowScope lambdas so they can be passed directly as TextButton
 * content. Each one reads its string resource when composed and takes its color from
 * RenewalBanners.
 */
package app.renewal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ixrolin.xiang.cn.R

/** Labels shown inside the renew buttons of the renewal banners. */
object TextButtonContent {

    /**
     * Passed by NudgeBanner to its renew button, drawn in SemiBold.
     */
    val NUDGE_CTA: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.common_renewal_nudge_cta),
            color = RenewalBanners.EXPIRED_ICON_COLOR,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }

    /**
     * Passed by ExpiredBanner to its renew button, drawn in Bold, one step heavier than the nudge
     * label.
     */
    val EXPIRED_CTA: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.common_renewal_expired_cta),
            color = RenewalBanners.NUDGE_BACKGROUND_COLOR,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
