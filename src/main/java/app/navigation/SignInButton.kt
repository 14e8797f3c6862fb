/*
 * Composable slot body that renders the common_sign_in string through g8_2.b and ignores its first
 * argument.
 */
package app.navigation

import com.ixrolin.xiang.cn.R
import app.ui.coroutine.g8_2

object SignInButton : dg.f_2 {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? {
        val composer = p2 as y0.o_2
        // Example: changed = 16 gives 16 and 0x11 = 16, which allows a skip, while 17 or 0 fails
        // the test and the text is drawn.
        val changed = (p3 as Number).toInt()
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 0x11) == 16 && (composer as y0.r_2).x()) {
            (composer as y0.r_2).K()
        } else {
            g8_2.b(
                de.a_2.X(composer, R.string.common_sign_in), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, composer, 0, 0, 131070
            )
        }
        return qf.x_2.a
    }
}
