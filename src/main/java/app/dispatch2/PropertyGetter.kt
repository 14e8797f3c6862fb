/*
 * For kinds 0 through 3, get casts the bound receiver to f2_2 and returns its value. Any other
 * kind returns the receiver's simple class name, and invoke just delegates to get.
 */
package app.dispatch2

import y0.f2_2

/**
 * Bound property reference whose value is read according to [kind].
 */
class PropertyGetter(
    flags: Int,
    val kind: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String
) : kotlin.jvm.internal.r_2(receiver, owner, name, signature, flags), kg.g_2<Any?> {

    /**
     * Returns the reference itself as its reflected form instead of building a separate one.
     */
    public override fun computeReflected(): kg.b_2 = this

    override fun get(): Any? = when (kind) {
        0 -> (receiver as f2_2<*>).value
        1 -> (receiver as f2_2<*>).value
        2 -> (receiver as f2_2<*>).value
        3 -> (receiver as f2_2<*>).value
        else -> receiver.javaClass.simpleName
    }

    override fun invoke(): Any? = get()
}
