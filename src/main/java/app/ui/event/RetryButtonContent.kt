/*
 * Shows the common_retry string, looked up through AppScreens, as text in the row coloured w_2.d.
 */
package app.ui.event

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ixrolin.xiang.cn.R
import app.geometry.ops.AppScreens
import r1.w_2

@Composable
fun RowScope.RetryButtonContent() {
    Text(text = AppScreens.getStringRes(R.string.common_retry), color = w_2.d)
}
