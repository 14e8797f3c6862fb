/*
 * Adds the fixed offsets to the two incoming ints and combines each sum with packedSize through
 * io.sentry.config.a_2.C and B. It then returns what layout.b.A gives for those positions, an
 * empty map and the placement block.
 */
package app.dispatch2

import kotlin.jvm.internal.Lambda

class OffsetLambda(val layout: f0.f0_2, val packedSize: Long, val offsetX: Int, val offsetY: Int, val kind: Int) :
    Lambda<Any?>(3), dg.f_2<Any?, Any?, Any?, Any?> {
    override fun invoke(width: Any?, height: Any?, placement: Any?): Any? {
        val x = width as Int
        val y = height as Int
        val placementBlock = placement as dg.c_2<Any?, Any?>
        val posX = io.sentry.config.a_2.C(x + offsetX, packedSize)
        val posY = io.sentry.config.a_2.B(y + offsetY, packedSize)
        return layout.b.A(posX, posY, emptyMap(), placementBlock)
    }
}
