/*
 * Captures the arguments of ActorRowList.ActorRow (items, a modifier, two offsets and a time in
 * milliseconds) and replays that call when invoked. The generic invoke casts its arguments to
 * Composer and Integer, calls the typed invoke and returns Unit.
 */
package app.event.ui;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListRowLambda implements Function2 {
    public final int $changed;
    public final List $items;
    public final Modifier $modifier;
    public final float $offsetX;
    public final float $offsetY;
    public final long $timeMillis;

    public ListRowLambda(List items, Modifier modifier, float offsetX, float offsetY, long timeMillis, int changed) {
        this.$items = items;
        this.$modifier = modifier;
        this.$offsetX = offsetX;
        this.$offsetY = offsetY;
        this.$timeMillis = timeMillis;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Integer) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // Bit 0 of the captured flags is set before updateChangedFlags, so flags of 2 go in as 3.
        ActorRowList.ActorRow(this.$items, this.$modifier, this.$offsetX, this.$offsetY, this.$timeMillis, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), 0 /* $default: every argument given */);
    }
}
