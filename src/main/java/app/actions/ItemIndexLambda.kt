/*
 * Depending on kind, treats the argument either as an index into items or as a
 * Placeable.PlacementScope. In the scope case, it passes every Placeable in items to that scope's
 * g, f or d at offset 0, 0 and returns Unit.
 */
package app.actions

import androidx.compose.ui.layout.Placeable

internal class ItemIndexLambda(
    val kind: Int,
    val items: ArrayList<Any?>,
) : (Any?) -> Any? {
    override operator fun invoke(value: Any?): Any? {
        // Any kind outside 0 to 10 takes the else branch, which does the same index lookup as
        // kinds 0, 1, 2, 7 and 10.
        when (kind) {
            // Content type lookup: the item is read, no content type is given.
            0, 1, 2, 7, 10 -> items[(value as Number).toInt()]
            3 -> {
                // The argument must be a PlacementScope and each element of items a Placeable;
                // otherwise the casts throw ClassCastException.
                val scope = value as Placeable.PlacementScope
                for (i in items.indices) {
                    Placeable.PlacementScope.g(scope, items[i] as Placeable, 0, 0)
                }
                return Unit
            }
            4, 6 -> {
                val scope = value as Placeable.PlacementScope
                for (i in items.indices) {
                    Placeable.PlacementScope.f(scope, items[i] as Placeable, 0, 0)
                }
                return Unit
            }
            5 -> {
                val scope = value as Placeable.PlacementScope
                // The range 0..lastIndex covers the same indices as indices; for an empty list,
                // lastIndex is -1, so the range is empty and nothing is placed.
                for (i in 0..items.lastIndex) {
                    Placeable.PlacementScope.f(scope, items[i] as Placeable, 0, 0)
                }
                return Unit
            }
            8, 9 -> {
                val scope = value as Placeable.PlacementScope
                for (i in items.indices) {
                    Placeable.PlacementScope.d(scope, items[i] as Placeable, 0, 0)
                }
                return Unit
            }
            else -> items[(value as Number).toInt()]
        }
        // Only the index kinds reach this line, so they always return null. An index outside items
        // throws IndexOutOfBoundsException before reaching it.
        return null
    }
}
