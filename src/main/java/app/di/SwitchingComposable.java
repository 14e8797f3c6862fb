/*
 * Implements dg.e_2 with one class whose two-argument invoke runs one of three bodies, chosen by
 * kind, with shared constants for kinds 0, 1 and 2. Each body takes a composer and an int flag and
 * may return early. Otherwise kind 0 calls StartupScreen.RootContent, kind 1 calls u0.s7_2.a with
 * firstLambda, and any other kind calls ComposeHelpers.LoadingIndicator. Every path returns
 * qf.x_2.a.
 */
package app.di;

public final class SwitchingComposable implements dg.e_2 {


    public static final SwitchingComposable FIRST;
    public static final SwitchingComposable SECOND;
    public static final SwitchingComposable THIRD;

    static {
        FIRST = new SwitchingComposable(0);
        SECOND = new SwitchingComposable(1);
        THIRD = new SwitchingComposable(2);
    }

    /**
     * Selects the body run by invoke; only 0 and 1 have their own case.
     */
    public final int kind;

    public SwitchingComposable(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {

        switch (this.kind) {

            case 0: {
                y0.o_2 composer = (y0.o_2) composerArg;
                int changed = (((Number) changedArg).intValue());
                // When the flag's low two bits equal 2 and x() returns true, K() is called and the
                // body is skipped. The same check opens every case.
                if ((changed & 3) == 2) {
                    y0.r_2 composerImpl = (y0.r_2) composer;
                    if (composerImpl.x()) {
                        composerImpl.K();
                        return qf.x_2.a;
                    }
                }
                app.navigation.StartupScreen.RootContent(null, composer, 0, 1);
                return qf.x_2.a;
            }

            case 1: {
                y0.o_2 composer = (y0.o_2) composerArg;
                int changed = (((Number) changedArg).intValue());
                if ((changed & 3) == 2) {
                    y0.r_2 composerImpl = (y0.r_2) composer;
                    if (composerImpl.x()) {
                        composerImpl.K();
                        return qf.x_2.a;
                    }
                }
                // The call below gets this modifier, the n field of the object composerImpl.k
                // returns for composeState, and firstLambda, so kind 1's body hosts kind 0's
                // content.
                androidx.compose.foundation.layout.FillElement modifier = androidx.compose.foundation.layout.d_2.c;
                y0.g2 composeState = u0.g1_2.a;
                y0.r_2 composerImpl = (y0.r_2) composer;
                u0.s7_2.a(
                        modifier,
                        null,
                        ((u0.e1_2) (composerImpl.k(composeState))).n,
                        0L,
                        0.0f,
                        0.0f,
                        null,
                        ComposableSingletons.firstLambda,
                        composer,
                        12582918,
                        122);
                return qf.x_2.a;
            }

            // Any kind besides 0 and 1 lands here, THIRD included.
            default: {
                y0.o_2 composer = (y0.o_2) composerArg;
                int changed = (((Number) changedArg).intValue());
                if ((changed & 3) == 2) {
                    y0.r_2 composerImpl = (y0.r_2) composer;
                    if (composerImpl.x()) {
                        composerImpl.K();
                        return qf.x_2.a;
                    }
                }
                g1.b_2 content = ComposableSingletons.firstLambda;
                app.ui.common.ComposeHelpers.LoadingIndicator(composer, 48);
                return qf.x_2.a;
            }
        }
    }
}
