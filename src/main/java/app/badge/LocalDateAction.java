package app.badge;

import app.event.ui.CalendarComposables;
import java.time.LocalDate;
import java.util.List;

/**
 * Kind 0 expects value to be a List and renders a badge grid; any other kind expects a LocalDate
 * and renders a day cell.
 */
public final class LocalDateAction implements dg.e_2 {
    public final int kind;
    public final Object value;
    public final float size;
    public final k1.q_2 modifier;

    public LocalDateAction(Object value, float size, k1.q_2 modifier, int changed, int kind) {
        this.kind = kind;
        this.value = value;
        this.size = size;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                List list = (List) this.value;
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                BadgePouchKt.BadgeGrid(list, this.size, this.modifier, composer, y0.e_2.Z(49));
                break;
            }
            default: {
                LocalDate localDate = (LocalDate) this.value;
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                CalendarComposables.DayCell(localDate, this.size, this.modifier, composer, y0.e_2.Z(1));
                break;
            }
        }
        return qf.x_2.a;
    }
}
