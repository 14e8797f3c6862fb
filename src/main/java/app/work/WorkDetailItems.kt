/*
 * Holds composable bodies used by the work detail screen: a retry button's label, a padded section
 * title for recordings, and a 32 dp bottom gap. Each is a value on an object, so every use
 * receives the same lambda instance.
 */
package app.work

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrolin.xiang.cn.R

object WorkDetailItems {
    /**
     * The RowScope receiver fits a button's content row, which it fills with the localized retry
     * text.
     */
    val retryButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_retry))
    }

    /**
     * The title has 20 dp of padding at each side and 12 dp above and below, in the theme's
     * titleMedium style.
     */
    val recordingsHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            stringResource(R.string.work_section_recordings),
            Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
            style = MaterialTheme.typography.titleMedium
        )
    }

    val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(32.dp))
    }
}
