package app.navigation

import androidx.compose.runtime.Composable
import app.ui.account.SettingsSectionScope
import app.ui.player.PlayerComponents
import app.events3.ProfileRowLambda

/** Shared body of two composable lambdas; [variant] picks which one runs. */
class SwitchableContent(
    val variant: Int,
    val content: Function1<Any?, Any?>,
) {
    @Composable
    fun invoke(scope: Any?) {
        // Any variant other than 0 casts scope to SettingsSectionScope, and throws
        // ClassCastException for any other type.
        when (variant) {
            0 -> PlayerComponents.playerControls(this.content)
            else -> (scope as SettingsSectionScope).item(ProfileRowLambda(9, this.content))
        }
    }
}
