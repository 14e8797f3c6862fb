/*
 * Holds shared composable lambdas as object properties, so each is created once and the same
 * instance is reused. They cover a list footer spacer, the leave-confirm and cancel button labels,
 * and two shimmer placeholders for loading.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrolin.xiang.cn.R
import app.ui2.ShimmerBox

object HomeItemLambdas {
    /**
     * A Spacer with no size and 24.dp padding on every side takes up a 48.dp square, which leaves
     * a gap below the last item.
     */
    val SPACER_ITEM: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.padding(24.dp))
    }
    /**
     * RowScope receivers let these labels fill button content slots.
     */
    val LEAVE_CONFIRM_BUTTON: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.podcast_leaving_confirm))
    }
    val CANCEL_BUTTON: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_cancel))
    }
    /**
     * A single full-width shimmer, 360.dp tall and inset 32.dp on each side.
     */
    val PROGRESS_ITEM: @Composable LazyItemScope.() -> Unit = {
        ShimmerBox(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
                .height(360.dp),
            360.dp,
            24.dp,
        )
    }
    val PLACEHOLDER_ITEM: @Composable LazyItemScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // weight(1f) on both boxes splits the width left after the 12.dp gap equally between
            // them.
            ShimmerBox(Modifier.weight(1f).height(64.dp), 64.dp, 16.dp)
            ShimmerBox(Modifier.weight(1f).height(64.dp), 64.dp, 16.dp)
        }
    }
}
