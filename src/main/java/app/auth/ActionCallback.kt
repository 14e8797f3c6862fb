/*
 * Wraps a no-argument action as a one-argument function whose return value depends on variant.
 * Swipe variants 2 and 4 fire only for an EndToStart value, and every other variant fires
 * unconditionally and returns Unit.
 */
package app.auth

import androidx.compose.material3.SwipeToDismissBoxValue

/**
 * 单参数回调，触发 action。
 *
 * 2、4 为滑动删除回调，仅在 EndToStart 时触发 action；
 * 2 始终返回 false，4 返回是否已触发。
 */
class ActionCallback(
    val variant: Int,
    val action: () -> Unit,
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (variant) {
            2 -> {
                if (value == SwipeToDismissBoxValue.EndToStart) {
                    action.invoke()
                }
                // Variant 2 answers false even after the action has run, unlike variant 4.
                return false
            }
            4 -> {
                if (value == SwipeToDismissBoxValue.EndToStart) {
                    action.invoke()
                    return true
                }
                return false
            }
            else -> action.invoke()
        }
        return Unit
    }
}
