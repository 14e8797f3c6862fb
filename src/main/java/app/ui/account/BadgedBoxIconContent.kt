package app.ui.account

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Small red badge dot for a BadgedBox, kept as a single shared lambda instance.
 */
internal object BadgedBoxIconContent {
    /**
     * Held in an object so every BadgedBox gets this same lambda instance rather than a new one
     * per call.
     */
    val instance: @Composable BoxScope.() -> Unit = {
        Badge(
            modifier = Modifier.size(8.dp),
            containerColor = Color(0xFFE7000B),
        )
    }
}
