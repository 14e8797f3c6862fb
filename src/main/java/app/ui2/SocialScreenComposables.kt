package app.ui2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Shared pieces of the social screens, called from lambda groups. Written from its callers; the
 * class was missing.
 */
object SocialScreenComposables {

    @JvmStatic
    fun playArrowIcon(): ImageVector = Icons.Filled.PlayArrow
}
