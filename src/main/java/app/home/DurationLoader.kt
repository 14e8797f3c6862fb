/*
 * A suspend function object that computes an artwork color for s and stores it in colorState.
 */
package app.home

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DurationLoader(
    private val context: Context,
    private val s: String,
    private val defaultColor: Color,
    private val colorState: MutableState<Color>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val composable = colorState
        // The color is computed off the main thread.
        composable.value = withContext(Dispatchers.IO) {
            // withContext returns the color, and colorState is then assigned on the caller's
            // dispatcher.
            loadArtworkColor(s, defaultColor, context)
        }
    }
}
