/*
 * Implements a three-argument suspend lambda whose kind a chooses a one-shot side effect on the
 * captured target b. invoke ignores the receiver and value, builds a fresh instance with the same
 * target and kind bound to the given continuation, and runs its invokeSuspend directly.
 * invokeSuspend passes the result to a_2.S before the effect, then sets a BooleanRef to true,
 * calls r1_2.a(null), or invokes o7_2.j. Each path returns x_2.a.
 */
package e

import app.compose.a_2
import kotlin.jvm.internal.Ref
import pg.r1_2
import qf.x_2
import app.ui.coroutine.o7_2

class k_2 : wf.i_2, dg.f_2 {
    @JvmField
    val a_5: Int

    @JvmField
    val b: Any?

    constructor(target: Any?, completion: uf.d_2?, kind: Int) : super(3, completion) {
        a_5 = kind
        b = target
    }

    override fun invoke(receiver: Any?, value: Any?, continuation: Any?): Any? {
        when (a_5) {
            0 -> {
                // A new instance per call gives each invocation its own continuation while sharing
                // the same target.
                val next = k_2(b, continuation as uf.d_2?, 0)
                next.invokeSuspend(x_2.a)
                return x_2.a
            }
            1 -> {
                val next = k_2(b, continuation as uf.d_2?, 1)
                next.invokeSuspend(x_2.a)
                return x_2.a
            }
            else -> {
                val next = k_2(b, continuation as uf.d_2?, 2)
                next.invokeSuspend(x_2.a)
                return x_2.a
            }
        }
    }

    public override fun invokeSuspend(result: Any?): Any? {
        when (a_5) {
            0 -> {
                // The incoming result goes to a_2.S before the flag is set, so the flag is not set
                // if that call throws.
                a_2.S(result)
                (b as Ref.BooleanRef).element = true
                return x_2.a
            }
            1 -> {
                a_2.S(result)
                (b as r1_2).a(null)
                return x_2.a
            }
            else -> {
                a_2.S(result)
                (b as o7_2).j.invoke()
                return x_2.a
            }
        }
    }
}
