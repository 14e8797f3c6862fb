package app.badge;

import java.util.List;

/**
 * Both kinds make the identical BadgePouch call, so kind has no effect on what renders.
 */
public final class ItemAction implements dg.e_2 {
    public final int kind;
    public final List items;
    public final Integer number;
    public final String text;
    public final dg.a_2 action;
    public final dg.c_2 callback;
    public final List otherItems;
    public final k1.q_2 modifier;
    public final int changed;
    public final int defaults;

    public ItemAction(List list, Integer num, String str, dg.a_2 action, dg.c_2 function1, List list2, k1.q_2 modifier, int i2, int i3, int i4) {
        this.kind = i4;
        this.items = list;
        this.number = num;
        this.text = str;
        this.action = action;
        this.callback = function1;
        this.otherItems = list2;
        this.modifier = modifier;
        this.changed = i2;
        this.defaults = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                // changed gets its low bit set, so 2 becomes 3 and 3 stays 3; defaults is passed
                // through unchanged.
                BadgePouchKt.BadgePouch(this.items, this.number, this.text, this.action, this.callback, this.otherItems, this.modifier, composer, y0.e_2.Z(this.changed | 1), this.defaults);
                break;
            }
            default: {
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                BadgePouchKt.BadgePouch(this.items, this.number, this.text, this.action, this.callback, this.otherItems, this.modifier, composer, y0.e_2.Z(this.changed | 1), this.defaults);
                break;
            }
        }
        return qf.x_2.a;
    }
}
