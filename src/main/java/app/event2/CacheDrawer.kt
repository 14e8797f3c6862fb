/*
 * Function object used as a Compose draw callback. In mode 0 it takes a CacheDrawScope and
 * registers a mode-1 copy for content drawing. In mode 1 it draws the content, then covers the
 * full bounds with the brush.
 */
package app.event2

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class CacheDrawer(private val brush: Brush, private val mode: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?): Any? {
        when (mode) {
            0 -> {
                val scope = receiver as CacheDrawScope
                return scope.onDrawWithContent(CacheDrawer(brush, 1) as ContentDrawScope.() -> Unit)
            }
            else -> {
                val scope = receiver as ContentDrawScope
                scope.drawContent()
                scope.drawRect(brush = brush)
                return Unit
            }
        }
    }
}
