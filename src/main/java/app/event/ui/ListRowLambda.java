package app.event.ui;

import java.util.List;

import androidx.compose.runtime.Composer;
import k1.q_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition entry for ActorRowList.ActorRow, replaying the captured items, modifier, offsets
 * and time in milliseconds.
 */
public final class ListRowLambda implements Function2 {
    public final int $changed;
    public final List $items;
    public final q_2 $modifier;
    public final float $offsetX;
    public final float $offsetY;
    public final long $timeMillis;

    public ListRowLambda(List list, q_2 modifier, float f, float f2, long j, int i) {
        this.$items = list;
        this.$modifier = modifier;
        this.$offsetX = f;
        this.$offsetY = f2;
        this.$timeMillis = j;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Integer) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The supplied int is not read. $changed is passed with bit 0 set, so 0 becomes 1.
        ActorRowList.ActorRow(this.$items, this.$modifier, this.$offsetX, this.$offsetY, this.$timeMillis, composer, y0.e_2.Z(this.$changed | 1));
    }
}
