package app.dispatch2

import kotlin.jvm.internal.Lambda

import y0.v0_2

/**
 * Produces a value derived from the captured [state]; the branch is chosen by [kind].
 */
@Suppress("UNCHECKED_CAST")
class ValueSupplier(val kind: Int, val state: v0_2<Any?>?) : Lambda<Any?>(0), dg.a_2<Any?> {
    /**
     * Every kind except 3 requires a non-null state and throws NullPointerException without one;
     * kind 3 returns null instead.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> d0.i_2(state!!.value as dg.c_2<Any?, Any?>)
        1 -> e0.j_2(state!!.value as dg.c_2<Any?, Any?>)
        2 -> (state!!.value as dg.a_2<*>).invoke() as f0.a0_2
        3 -> state?.value as List<*>?
        4 -> state!!.value as Boolean
        5 -> state!!.value as t0.f_2
        // Toggles the captured boolean state.
        else -> {
            state!!.value = !(state.value as Boolean)
            Unit
        }
    }
}
