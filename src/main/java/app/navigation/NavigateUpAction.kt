package app.navigation

import androidx.navigation.NavController

/**
 * A bound, Unit-adapted reference to NavController.popBackStack. The receiver must be a
 * NavController. Any other receiver makes invoke throw a ClassCastException.
 */
class NavigateUpAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    kind: Int,
) : kotlin.jvm.internal.AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    @JvmField
    val kind: Int = kind

    override fun invoke(): Any? {
        // Every variant runs the same action on the bound controller.
        (receiver as NavController).popBackStack()
        return Unit
    }
}
