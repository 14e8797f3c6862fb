package app.geometry.ops

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/**
 * String lookups from composition, called from Java lambda groups with the composer first
 * (the compiled form of stringResource). Written from its callers; the class was missing.
 */
@OptIn(InternalComposeApi::class)
object AppScreens {

    @JvmStatic
    fun getStringRes(composer: Composer, @StringRes id: Int): String {
        // Read like stringResource does, so a configuration change recomposes the caller.
        composer.consume(LocalConfiguration)
        return composer.consume(LocalContext).resources.getString(id)
    }

    @JvmStatic
    @Composable
    fun getStringRes(@StringRes id: Int): String = androidx.compose.ui.res.stringResource(id)

    @JvmStatic
    fun stringResource(composer: Composer, @StringRes id: Int): String = getStringRes(composer, id)

    @JvmStatic
    fun getStringWithArgs(@StringRes id: Int, args: Array<Any?>, composer: Composer): String {
        composer.consume(LocalConfiguration)
        return composer.consume(LocalContext).resources.getString(id, *args)
    }
}
