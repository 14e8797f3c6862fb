/*
 * Holds reusable composable lambdas for settings dialog buttons, each showing one localized Text
 * label, plus a settings section builder. Because they are fields on an object, callers get the
 * same lambda instance on every use instead of building a new one.
 */
package app.events3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.ui.account.SettingsSectionScope
import com.ixrolin.xiang.cn.R

internal object SettingsButtonContent {
    val deleteAccountCancel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.delete_account_cancel))
    }

    val deleteAccountConfirm: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.delete_account_confirm_cta))
    }

    val languageCancel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_cancel))
    }

    val languageDone: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.language_done))
    }

    val dialogCancel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_cancel))
    }

    val dialogConfirm: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_confirm))
    }

    val avatarCancel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_cancel))
    }

    /**
     * Unlike the other labels, the avatar remove label sets a fixed grey colour and 13 sp text
     * instead of the default text style.
     */
    val avatarRemove: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.profile_avatar_remove),
            color = Color(0xFF6A7282),
            fontSize = 13.sp,
        )
    }

    /**
     * Adds a single sectionHeader item to the receiving SettingsSectionScope.
     */
    val settingsSection: @Composable SettingsSectionScope.() -> Unit = {
        item(sectionHeader)
    }
}
