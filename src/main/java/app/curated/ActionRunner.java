/*
 * Adapts a two-argument function call into a header composable: invoke casts the first argument to
 * o_2, unboxes the second as an Integer, and calls AppUtils.SectionHeader when mode is 0 or
 * AppUtils.Header for any other mode, passing both the same stored title, subtitle, context and
 * count.
 */
package app.curated;

import app.event3.AppUtils;

import k1.q_2;

import y0.o_2;

public final class ActionRunner implements dg.e_2 {
    public final String title;
    public final String subtitle;
    public final q_2 context;
    public final int flags;
    public final int count;
    public final int mode;

    public ActionRunner(String title, String background, q_2 container, int flags, int count, int mode) {
        this.mode = mode;
        this.title = title;
        this.subtitle = background;
        this.context = container;
        this.flags = flags;
        this.count = count;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0:
                o_2 composer2 = (o_2) p1;
                ((Integer) p2).intValue();
                // flags | 1 forces the lowest bit on whatever the caller stored, so a flags of 4
                // reaches y0.e_2.Z as 5; the Header branch does the same.
                AppUtils.SectionHeader(this.title, this.subtitle, this.context, composer2, y0.e_2.Z(this.flags | 1), this.count);
                return qf.x_2.a;
            default:
                o_2 composer = (o_2) p1;
                ((Integer) p2).intValue();
                AppUtils.Header(this.title, this.subtitle, this.context, composer, y0.e_2.Z(this.flags | 1), this.count);
                return qf.x_2.a;
        }
    }
}
