/*
 * Supplies the text slots for the consent screen's buttons, each a composable lambda with a
 * RowScope receiver so it can be passed directly as a button's content.
 */
package consent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrolin.xiang.cn.R

/**
 * Content of the consent screen's agree [androidx.compose.material3.Button] and decline
 * [androidx.compose.material3.TextButton].
 */
internal object ConsentButtons {
    val agreeButton: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.consent_agree_continue),
        )
    }

    /**
     * The decline label is tinted with onSurfaceVariant from the current theme, while the agree
     * label keeps the button's default content color.
     */
    val declineButton: @Composable RowScope.() -> Unit = {
        val textColor = MaterialTheme.colorScheme.onSurfaceVariant
        Text(
            stringResource(R.string.consent_decline),
            color = textColor,
        )
    }
}
