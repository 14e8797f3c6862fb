package app.event

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Passes the pending selection to [onSelectionChanged] when single-selection notification is on,
 * the pending selection holds exactly one item and differs from [selectionFlow].
 */
internal class SelectionCollector(
    private val notifyOnSingleSelection: Boolean,
    private val selectionFlow: Set<Any?>,
    private val onSelectionChanged: (Set<Any?>?) -> Unit,
    private val previousSelection: MutableState<Set<Any?>?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (notifyOnSingleSelection) {
            val value = previousSelection.value
            if (value != null && value.size == 1) {
                // Set equality, so the same items in another order count as unchanged and trigger
                // no callback.
                if (selectionFlow != previousSelection.value) {
                    onSelectionChanged.invoke(previousSelection.value)
                }
            }
        }
    }
}
