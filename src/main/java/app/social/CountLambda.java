/*
 * Replays a SocialComposables.CountControl call with a captured active flag, three counts and a
 * callback. The generic invoke casts its arguments to Composer and Integer, runs the typed invoke
 * and returns Unit.
 */
package app.social;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CountLambda implements Function2 {
    public final boolean $active;
    public final Function1 $callback;
    public final int $current;
    public final int $finalCount;
    public final int $initialCount;
    public final int $changed;

    /**
     * The constructor's argument order matches CountControl's order exactly: active, finalCount,
     * initialCount, current, callback, then flags.
     */
    public CountLambda(boolean active, int finalCount, int initialCount, int current, Function1 callback, int changed) {
        this.$active = active;
        this.$finalCount = finalCount;
        this.$initialCount = initialCount;
        this.$current = current;
        this.$callback = callback;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Integer) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // Bit 0 of the captured flags is set before updateChangedFlags, so 8 goes in as 9.
        SocialComposables.CountControl(this.$active, this.$finalCount, this.$initialCount, this.$current, this.$callback, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
    }
}
