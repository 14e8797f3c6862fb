/*
 * Wraps one call to AppUtils.ChronicleDisplay as a two-argument function: invoke casts the first
 * argument to o_2, unboxes the second, and renders the stored chronicle with the stored modifier.
 */
package app.curated;

import app.event3.AppUtils;
import app.repository.SelectedChronicle;

import k1.q_2;

import y0.o_2;

public final class AlbumDetailLoaded implements dg.e_2 {
    public final int kind;
    public final SelectedChronicle selected;
    public final q_2 modifier;

    /**
     * index is stored as kind and arg is not kept; both branches of invoke make the same call with
     * the fixed argument y0.e_2.Z(49).
     */
    public AlbumDetailLoaded(SelectedChronicle selected, q_2 modifier, int arg, int index) {
        this.kind = index;
        this.selected = selected;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                o_2 composer2 = (o_2) p1;
                ((Integer) p2).intValue();
                AppUtils.ChronicleDisplay(this.selected, this.modifier, composer2, y0.e_2.Z(49));
                return qf.x_2.a;
            default:
                o_2 composer = (o_2) p1;
                ((Integer) p2).intValue();
                AppUtils.ChronicleDisplay(this.selected, this.modifier, composer, y0.e_2.Z(49));
                return qf.x_2.a;
        }
    }
}
