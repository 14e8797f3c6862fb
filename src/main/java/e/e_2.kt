/*
 * Implements a zero-argument function whose kind a picks the result: kind 0 returns a new random
 * UUID string, and every other kind returns null.
 */
package e

import java.util.UUID
import kotlin.jvm.internal.Lambda

class e_2(arity: Int, kind: Int) : Lambda<Any?>(arity), kotlin.jvm.functions.Function0<Any?> {

    @JvmField
    val a: Int = kind

    override fun invoke(): Any? = when (a) {
        0 -> UUID.randomUUID().toString()
        else -> null
    }

    companion object {
        @JvmField
        val b = e_2(0, 0)

        @JvmField
        val c = e_2(0, 1)

        @JvmField
        val d = e_2(0, 2)
    }
}
