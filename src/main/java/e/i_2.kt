/*
 * Finds an h0_2 owner for the current composition in three steps. It reads the local a first; if
 * that is empty, it looks the owner up from the current View through lg.k_2. As a last step it
 * unwraps the Context chain. The first non-null result is returned, and null is returned if all
 * three fail.
 */
package e

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.dispatch.h0_2
import app.dispatch.i0_2
import y0.r_2
import y0.z_2

object i_2 {
    /**
     * Built from e_2.d, whose invoke returns null.
     */
    @JvmField
    val a: z_2 = z_2(e_2.d)

    @JvmStatic
    fun a(composer: y0.o_2): h0_2? {
        val group = composer as r_2
        group.S(-2068013981)
        var owner = group.k(a) as h0_2?
        group.S(1680121597)
        if (owner == null) {
            val view = group.k(AndroidCompositionLocals_androidKt.f) as View
            owner = lg.k_2.W(lg.k_2.Z(lg.k_2.X(view, i0_2.c), i0_2.d)) as h0_2?
        }
        group.p(false)
        if (owner == null) {
            // Walk the context wrappers until one is an owner.
            var context = group.k(AndroidCompositionLocals_androidKt.b) as Context?
            while (true) {
                // Unwraps baseContext until a wrapper that is also an h0_2 is reached; reaching a
                // context that is not a ContextWrapper ends the search with null.
                if (context is ContextWrapper) {
                    if (context !is h0_2) {
                        context = context.baseContext
                        continue
                    }
                } else {
                    context = null
                }
                owner = context as h0_2?
                break
            }
        }
        group.p(false)
        return owner
    }
}
