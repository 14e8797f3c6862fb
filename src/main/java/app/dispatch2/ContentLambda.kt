/*
 * Holds every argument of one call. Invoking it with a composer forwards them all to fg.a_2.d and
 * returns Unit; the second invoke argument is ignored.
 */
package app.dispatch2

import c0.l1_2

import kotlin.jvm.internal.Lambda

import z.n0_2

class ContentLambda(
    val modifier: k1.q_2,
    val state: d0.b0_2,
    val shape: l1_2,
    val enabled: Boolean,
    val source: n0_2,
    val readOnly: Boolean,
    val interactions: k1.c_2,
    val ripple: c0.g_2,
    val focus: k1.h_2,
    val hover: c0.e_2,
    val onValueChange: dg.c_2<Any?, Any?>,
    val changedFlags: Int,
    val changed: Int,
    val defaultFlags: Int
) : Lambda<Any?>(2), dg.e_2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changedParam: Any?): Any? {
        // Bit 1 is always OR-ed into changedFlags before y0.e_2.Z converts it, while changed is
        // converted unmodified and defaultFlags is passed raw.
        fg.a_2.d(
            modifier, state, shape, enabled, source, readOnly, interactions, ripple, focus, hover, onValueChange,
            composer as y0.o_2, y0.e_2.Z(changedFlags or 1), y0.e_2.Z(changed), defaultFlags
        )
        return Unit
    }
}
