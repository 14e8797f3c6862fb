/*
 * Holds composable content lambdas that screens pass in as button bodies or as animated-visibility
 * content. Each one only renders a single Text from a string resource.
 */
package app.auth

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrolin.xiang.cn.R

/** Button labels and the agreement hint shown on the sign-in screens. */
object AuthButtonsComposable {

    /**
     * The RowScope receiver lets this fit a Material button's content slot. Font size and weight
     * are fixed values here, not taken from theme typography.
     */
    val AUTH_BUTTON: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.onboarding_region_next),
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }

    /**
     * The color comes from the current color scheme's onSurfaceVariant, so it follows theme
     * changes.
     */
    val GUEST_TEXT_BUTTON: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.auth_continue_as_guest),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    /**
     * The AnimatedVisibilityScope receiver means this is content for AnimatedVisibility. It spans
     * the full width, centers the text and adds 6dp above it.
     */
    val AGREEMENT_VISIBILITY: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            stringResource(R.string.auth_agreement_required),
            modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
            color = MaterialTheme.colorScheme.primary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelMedium,
        )
    }

    /**
     * There is no styling, so the text takes the enclosing button's defaults.
     */
    val DIFFERENT_ACCOUNT_BUTTON: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.auth_use_different_account))
    }
}
