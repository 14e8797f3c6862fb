/*
 * Two-argument callback that casts its first argument to o_2 and, by kind, calls
 * CalendarFilterComposablesKt.OnlyFeaturedFilter (kind 0) or NowPlayingSheetsKt.ToggleRow (any
 * other kind) with checked, onChange, that argument and an int from y0.e_2.Z, then returns
 * qf.x_2.a.
 */
package app.event;

import app.playback2.NowPlayingSheetsKt;
import dg.c_2;
import dg.e_2;
import y0.o_2;

public final class TwoArgDispatcher implements e_2 {
    public final int kind;
    public final boolean checked;
    public final c_2 onChange;

    public TwoArgDispatcher(boolean z, c_2 function1, int i, int kind) {
        this.kind = kind;
        this.checked = z;
        this.onChange = function1;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Number) obj2).intValue();
        switch (this.kind) {
            case 0: {
                int i = y0.e_2.Z(49);
                CalendarFilterComposablesKt.OnlyFeaturedFilter(this.checked, this.onChange, composer, i);
                break;
            }
            default: {
                int i = y0.e_2.Z(1);
                NowPlayingSheetsKt.ToggleRow(this.checked, this.onChange, composer, i);
                break;
            }
        }
        return qf.x_2.a;
    }
}
