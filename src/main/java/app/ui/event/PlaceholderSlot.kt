package app.ui.event

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * @param kind
 * • 0 → loading slot
 * • else → error slot
 * Both show [IconPlaceholder].
 */
class PlaceholderSlot(
    val kind: Int,
) {
    /**
     * state and kind are ignored; every slot renders the same placeholder.
     */
    @Composable
    fun SubcomposeAsyncImageScope.Placeholder(state: AsyncImagePainter.State) =
        IconPlaceholder()
}
