/*
 * Composable body that sets up a node, passes the content with enter and exit transitions keyed on
 * showBottomBar, and then runs ScreenEffects with the sign-in state. It reads isSigningIn on each
 * pass. It keeps two SlideOffset objects and a sign-in callback in composer slots, creating each
 * only when the slot holds y0.n_2.a, or, for the callback, also when h(callbacks) is true. Node
 * setup runs in a fixed order: create or reuse, then measure policy, locals, key hash and
 * modifier.
 */
package app.navigation

import app.compose.ScreenEffects
import y0.f2_2
import y0.i2_2

class AppScaffold(
    @JvmField val showBottomBar: Boolean,
    @JvmField val navController: l7.g0_2,
    @JvmField val isSignedIn: Boolean,
    @JvmField val callbacks: MainViewModel,
    @JvmField val content: dg.c_2,
    isSigningIn: y0.v0_2,
) : dg.e_2 {
    /**
     * Kept as f2_2 and read with getValue inside invoke, so each pass uses the value current at
     * that time rather than one captured at construction.
     */
    @JvmField
    val isSigningIn: f2_2 = isSigningIn

    override fun invoke(
        o: Any?,
        o1: Any?
    ): Any? {
        // Example of the skip test: o1 = 2 gives 2 and 3 = 2, so the body is skipped when x() is
        // true, while o1 = 0 or 3 always runs the body.
        val composer = o as y0.o_2
        // Skip when nothing changed and the composer allows skipping.
        if (((o1 as Number).toInt() and 3) == 2 && (composer as y0.r_2).x()) {
            (composer as y0.r_2).K()
        } else {
            val measurePolicy = c0.x_2.a(c0.j_2.c, k1.b_2.m, composer, 0)
            val composerImpl = composer as y0.r_2
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.m()
            val modifier = k1.a_2.c(k1.n_2.a, composer)
            val nodeFactory = j2.j_2.b
            // O selects between l(nodeFactory) and e0(), and the same flag forces the key-hash
            // write below even when G() already equals compositeKeyHash.
            composerImpl.V()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.e0()
            }
            i2_2.a(j2.j_2.f, measurePolicy, composer)
            i2_2.a(j2.j_2.e, localMap, composer)
            val setCompositeKeyHash = j2.j_2.g
            if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
                sa.c_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            i2_2.a(j2.j_2.d, modifier, composer)
            val enterSlideSpec = w.d_2.r(220, 0, null, 6)
            composerImpl.R(1343497549)
            // A SlideOffset(0) is built only when G() yields the y0.n_2.a value; otherwise the
            // earlier object is cast and reused. The exit side repeats this under its own integer
            // key.
            var enterOffsetValue: Any? = composerImpl.G()
            val empty = y0.n_2.a
            if (enterOffsetValue === empty) {
                enterOffsetValue = SlideOffset(0)
                composerImpl.b0(enterOffsetValue)
            }
            val enterOffset = enterOffsetValue as dg.c_2
            composerImpl.p(false)
            // Enter and exit use the same SlideOffset class but pass 2 and 4 to i1.b_2. Each side
            // adds a second part, v.z_2.c for enter and v.z_2.d for exit, with an identical
            // w.d_2.r(220, 0, null, 6) spec.
            val enterSlide = i1.b_2(2, enterOffset)
            val enterTransition = v.e0_2(v.o0_2(null, v.m0_2(enterSlide, enterSlideSpec), null, null, null, 61))
                .a(v.z_2.c(w.d_2.r(220, 0, null, 6), 2))
            val exitSlideSpec = w.d_2.r(220, 0, null, 6)
            composerImpl.R(1343500333)
            var exitOffsetValue: Any? = composerImpl.G()
            if (exitOffsetValue === empty) {
                exitOffsetValue = SlideOffset(0)
                composerImpl.b0(exitOffsetValue)
            }
            val exitOffset = exitOffsetValue as dg.c_2
            composerImpl.p(false)
            val exitSlide = i1.b_2(4, exitOffset)
            val exitTransition = v.f0_2(v.o0_2(null, v.m0_2(exitSlide, exitSlideSpec), null, null, null, 61))
                .a(v.z_2.d(w.d_2.r(220, 0, null, 6), 2))
            val animatedContent = g1.c_2.d(2077279260, VisibilityContent(0, content), composer)
            // showBottomBar is the first argument, followed by both transitions and the content
            // wrapped in VisibilityContent(0, ...).
            androidx.compose.animation.a_2.c(
                showBottomBar, null, enterTransition, exitTransition, null, animatedContent, composer, 1600518
            )
            val isSigningIn2 = isSigningIn.getValue() as Boolean
            composerImpl.R(1343511881)
            val viewModel = callbacks
            val changed = composerImpl.h(viewModel)
            var onSignInValue: Any? = composerImpl.G()
            // The callback is rebuilt when h(callbacks) returns true or the slot is empty;
            // otherwise the stored ViewModelAction is reused.
            if (changed || onSignInValue === empty) {
                onSignInValue = ViewModelAction(viewModel, 1)
                composerImpl.b0(onSignInValue)
            }
            val onSignIn = onSignInValue as dg.a_2
            composerImpl.p(false)
            // ScreenEffects gets the isSigningIn value read just above, so it sees the state of
            // this pass.
            ScreenEffects(navController, isSignedIn, isSigningIn2, onSignIn, composer, 0)
            composerImpl.p(true)
        }
        return qf.x_2.a
    }
}
