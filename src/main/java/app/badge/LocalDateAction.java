/*
 * Draws either a badge grid or a calendar day cell again with a stored value, size and Modifier.
 * Kind 0 treats value as a List for BadgeGrid, and any other kind treats it as a LocalDate for
 * DayCell. The constructor's changed argument is not stored; invoke passes fixed masks, 49 for the
 * grid and 1 for the cell.
 */
package app.badge;

import app.event.ui.CalendarComposables;
import java.time.LocalDate;
import java.util.List;

public final class LocalDateAction implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object value;
    public final float size;
    public final androidx.compose.ui.Modifier modifier;

    public LocalDateAction(Object value, float size, androidx.compose.ui.Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.value = value;
        this.size = size;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                // A value of the wrong type for its kind throws ClassCastException here, when
                // invoke runs, not at construction.
                List list = (List) this.value;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                BadgePouchKt.BadgeGrid(list, this.size, this.modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49));
                break;
            }
            default: {
                LocalDate localDate = (LocalDate) this.value;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                CalendarComposables.DayCell(localDate, this.size, this.modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
