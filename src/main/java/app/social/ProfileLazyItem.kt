/*
 * Builds the composable body for one lazy-list item of a favorites section. It picks
 * FavoritesComposables.PerformerList or WorkList by kind and passes items and callbacks through
 * unchanged. It also hands that list a heart-toggle handler built from target and a section index.
 */
package app.social

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// Item content of one favorites section; kinds 0-2 show a performer list, the others a work list.
internal fun profileLazyItem(
    items: ArrayList<*>,
    callbacks: (Any?) -> Unit,
    target: (Any?, Any?) -> Unit,
    kind: Int,
): @Composable LazyItemScope.() -> Unit = {
    when (kind) {
        // Each branch remembers its SectionAction keyed only on target, so recompositions reuse
        // the same handler until a different target lambda arrives; the index matches the branch,
        // e.g. kind 1 builds SectionAction(target, 1).
        0 -> {
            FavoritesComposables.PerformerList(
                items,
                callbacks,
                onHeartToggle = remember(target) { SectionAction(target, 0) },
            )
        }
        1 -> {
            FavoritesComposables.PerformerList(
                items,
                callbacks,
                onHeartToggle = remember(target) { SectionAction(target, 1) },
            )
        }
        2 -> {
            FavoritesComposables.PerformerList(
                items,
                callbacks,
                onHeartToggle = remember(target) { SectionAction(target, 2) },
            )
        }
        // Kinds 3 and 4 differ from the performer branches only in rendering WorkList and in the
        // index given to SectionAction.
        3 -> {
            FavoritesComposables.WorkList(
                items,
                callbacks,
                onHeartToggle = remember(target) { SectionAction(target, 3) },
            )
        }
        4 -> {
            FavoritesComposables.WorkList(
                items,
                callbacks,
                onHeartToggle = remember(target) { SectionAction(target, 4) },
            )
        }
        else -> {
            // Any kind outside 0 through 4, such as 5, 9 or -1, lands here with index 5, so the
            // handler cannot tell those kinds apart.
            FavoritesComposables.WorkList(
                items,
                callbacks,
                onHeartToggle = remember(target) { SectionAction(target, 5) },
            )
        }
    }
}
