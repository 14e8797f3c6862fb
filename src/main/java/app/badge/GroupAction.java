package app.badge;

import app.composer2.RelatedArtistChipsKt;
import java.util.List;

/**
 * Kind 0 renders PerformersSection; any other kind renders renderChipRow, both with the same
 * stored arguments.
 */
public final class GroupAction implements dg.e_2 {
    public final int kind;
    public final List items;
    public final dg.c_2 callback;
    public final dg.c_2 secondCallback;
    public final k1.q_2 modifier;
    public final int changed;

    public GroupAction(List items, dg.c_2 callback, dg.c_2 secondCallback, k1.q_2 modifier, int changed, int kind) {
        this.kind = kind;
        this.items = items;
        this.callback = callback;
        this.secondCallback = secondCallback;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                // The low bit is always set on top of the stored changed value: 0 becomes 1, 6
                // becomes 7, 7 stays 7.
                CollectionComponents.PerformersSection(this.items, this.callback, this.secondCallback, this.modifier, composer, y0.e_2.Z(this.changed | 1));
                break;
            }
            default: {
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                RelatedArtistChipsKt.renderChipRow(this.items, this.callback, this.secondCallback, this.modifier, composer, y0.e_2.Z(this.changed | 1));
                break;
            }
        }
        return qf.x_2.a;
    }
}
