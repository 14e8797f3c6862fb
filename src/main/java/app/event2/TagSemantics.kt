/*
 * Accessibility callback that sets contentDescription to the two strings joined by a full-width
 * comma. For example, "Shanghai" and "Hall A" become "Shanghai，Hall A". Both mode branches assign
 * the same value.
 */
package app.event2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class TagSemantics(private val first: String, private val second: String, private val mode: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p: SemanticsPropertyReceiver) {
        when (mode) {
            0 -> {
                p.contentDescription = listOf(first, second).joinToString("，")
            }
            else -> {
                p.contentDescription = listOf(first, second).joinToString("，")
            }
        }
    }
}
