/*
 * Turns an arbitrary model into an ImageRequest during composition, caching the built request with
 * remember so it is rebuilt only when its keys change. The first function passes an existing
 * request through untouched and otherwise wraps the model as its data. The second also attaches a
 * loader: a shared default instance when the given key equals SemanticsModifier.Default, otherwise
 * a per-composition ImageRequestLoaderState. It then clears the resolved loader, size and scale so
 * they are worked out again.
 */
package app.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.image.loader.DefaultImageLoader
import app.image.request.ImageRequest
import app.image.request.ImageRequestBuilder
import app.ui.semantics.SemanticsKey
import app.ui.semantics.SemanticsModifier
import io.sentry.config.a_2

val ZeroInsets: Long = a_2.G(0, 0, 0, 0)
private val DefaultLoader = DefaultImageLoader()

@Composable
fun rememberImageRequest(model: Any?): ImageRequest {
    if (model is ImageRequest) return model
    val context = LocalContext.current
    return remember(context, model) { ImageRequestBuilder(context).apply { this.data = model }.build() }
}

@Composable
fun rememberImageRequestWithLoader(
    model: Any?,
    imageLoader: SemanticsKey,
): ImageRequest {
    val st = if (model is ImageRequest) model else null
    // A request whose state already holds a result is returned as is, keeping whatever loader it
    // had.
    if (st != null && st.state.result != null) return st
    val loaderState = if (imageLoader == SemanticsModifier.Default) {
        DefaultLoader
    } else {
        remember { ImageRequestLoaderState() }
    }
    return if (st != null) {
        remember(st, loaderState) {
            st.newBuilder().apply {
                this.loader = loaderState
                // Clear values resolved for the previous loader.
                this.resolvedLoader = null
                this.resolvedSize = null
                this.resolvedScale = null
            }.build()
        }
    } else {
        val context = LocalContext.current
        remember(context, model, loaderState) {
            ImageRequestBuilder(context).apply {
                this.data = model
                this.loader = loaderState
                this.resolvedLoader = null
                this.resolvedSize = null
                this.resolvedScale = null
            }.build()
        }
    }
}
