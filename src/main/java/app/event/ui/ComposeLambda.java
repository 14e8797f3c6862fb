/*
 * Packages a ShimmerBox call and its arguments as a two-argument function so the call can be run
 * again later. The generic invoke casts its arguments to a Composer and an Integer, calls the
 * typed invoke and returns Unit. The typed invoke forwards the five captured values to ShimmerBox.
 */
package app.event.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.ui2.ShimmerBoxKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition entry for ShimmerBox, replaying the captured modifier, offsets and
 * flags.
 */
public final class ComposeLambda implements Function2 {
    public final Modifier $modifier;
    public final float $offsetX;
    public final float $offsetY;
    public final int $changed;
    public final int $default;

    public ComposeLambda(Modifier modifier, float offsetX, float offsetY, int changed, int defaults) {
        this.$modifier = modifier;
        this.$offsetX = offsetX;
        this.$offsetY = offsetY;
        this.$changed = changed;
        this.$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Integer) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // Bit 0 of the captured flags is set before updateChangedFlags, so a captured 0 goes in as
        // 1 and 4 goes in as 5. $default is passed through unchanged.
        ShimmerBoxKt.ShimmerBox(this.$modifier, this.$offsetX, this.$offsetY, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$default);
    }
}
