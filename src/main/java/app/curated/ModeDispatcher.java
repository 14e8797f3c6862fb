/*
 * Turns one stored context value into one of seven single-argument composables chosen by mode:
 * invoke casts its first argument to o_2, unboxes the second, and passes context to the target.
 * Modes 0 to 5 each map to a fixed target and every other mode reaches UiExtras.Placeholder.
 */
package app.curated;

import app.event3.AppUtils;
import app.geometry.ops.AppScreens;
import app.launch.LaunchScreenKt;
import app.search.ui.FlareComponentsKt;
import app.ui2.UiExtras;
import app.ui2.UiHelpers;

import k1.q_2;

import y0.o_2;

public final class ModeDispatcher implements dg.e_2 {
    public final q_2 context;
    public final int mode;

    /**
     * arg is not kept; only container and mode shape the call made by invoke.
     */
    public ModeDispatcher(q_2 container, int arg, int mode) {
        this.mode = mode;
        this.context = container;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0:
                o_2 composer = (o_2) p1;
                ((Integer) p2).intValue();
                AppUtils.ThemedIcon(this.context, composer, y0.e_2.Z(1));
                return qf.x_2.a;
            case 1:
                o_2 composer2 = (o_2) p1;
                ((Integer) p2).intValue();
                // BottomSheetContainer and TrialCtaSection receive y0.e_2.Z(7) where the other
                // targets receive y0.e_2.Z(1); the value is fixed per target, not derived from a
                // field.
                AppScreens.BottomSheetContainer(this.context, composer2, y0.e_2.Z(7));
                return qf.x_2.a;
            case 2:
                o_2 composer3 = (o_2) p1;
                ((Integer) p2).intValue();
                LaunchScreenKt.LaunchWordmark(this.context, composer3, y0.e_2.Z(1));
                return qf.x_2.a;
            case 3:
                o_2 composer4 = (o_2) p1;
                ((Integer) p2).intValue();
                LaunchScreenKt.TrialCtaSection(this.context, composer4, y0.e_2.Z(7));
                return qf.x_2.a;
            case 4:
                o_2 composer5 = (o_2) p1;
                ((Integer) p2).intValue();
                FlareComponentsKt.popularFlare(this.context, composer5, y0.e_2.Z(1));
                return qf.x_2.a;
            case 5:
                o_2 composer6 = (o_2) p1;
                ((Integer) p2).intValue();
                UiHelpers.ContentColumn(this.context, composer6, y0.e_2.Z(1));
                return qf.x_2.a;
            // Covers mode 6 and any other unlisted value, negatives included.
            default:
                o_2 composer7 = (o_2) p1;
                ((Integer) p2).intValue();
                UiExtras.Placeholder(this.context, composer7, y0.e_2.Z(1));
                return qf.x_2.a;
        }
    }
}
