@file:JvmMultifileClass
@file:JvmName("HeroUiUtils")
package app.ui.hero

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext

// The network image of HeroUiUtils.kt (left out), moved here into the same HeroUiUtils facade so
// the files that draw it compile.

@Composable
internal fun NetworkImage(
    url: Any?,
    contentDescription: String?,
    modifier: Modifier,
    contentScale: ContentScale = ContentScale.Crop
) {
    val context = LocalContext.current
    val imageRequest = coil.request.ImageRequest.Builder(context).apply {
        data(url)
        // A constant-folded setter in the compiled form; the app's other displayed image requests
        // (EventDetailComposablesKt) set crossfade(true).
        crossfade(true)
    }.build()
    coil.compose.AsyncImage(
        imageRequest,
        contentDescription,
        modifier.background(MaterialTheme.colorScheme.surfaceVariant),
        contentScale = contentScale,
    )
}
