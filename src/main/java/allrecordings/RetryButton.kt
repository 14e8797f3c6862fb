/*
 * Shows the localized retry label as Text; as a RowScope extension, it can only be called inside a
 * Row.
 */
package allrecordings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrolin.xiang.cn.R

@Composable
internal fun RowScope.RetryButton() {
    Text(stringResource(R.string.work_recording_all_retry))
}
