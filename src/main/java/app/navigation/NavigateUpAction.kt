package app.navigation

/**
 * The receiver must be an l7.g0_2. Any other receiver makes invoke throw a ClassCastException.
 */
class NavigateUpAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    package_: Int,
) : kotlin.jvm.internal.a_2(arity, flags, owner, receiver, name, signature), dg.a_2 {
    @JvmField
    val package_: Int = package_

    override fun invoke(): Any? {
        // Every variant runs the same action on the bound controller.
        (a as l7.g0_2).q()
        return qf.x_2.a
    }
}
