package app.ui.event

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * @param resId passed to [PlaceholderIcon]
 * @param kind 0 => loading slot, else => error slot; both show the same icon
 */
class ImageStateSlot(
    val resId: Int,
    val kind: Int,
) {
    /**
     * Only resId affects the output; kind and state are ignored, so both slots look identical.
     */
    @Composable
    fun SubcomposeAsyncImageScope.ImageState(state: AsyncImagePainter.State) = PlaceholderIcon(resId)
}
