/*
 * Renders PlaceholderIcon with the stored int. invoke casts its first argument to Composer,
 * ignores the second, and sets the lowest flag bit before calling updateChangedFlags, so flags 0
 * is passed as 1.
 */
package app.ui.event;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

public final class ComposeIntLambda implements Function2 {

    public final int value;
    public final int flags;

    public ComposeIntLambda(int value, int flags) {
        this.value = value;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        int $changed1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        EventDetailComposablesKt.PlaceholderIcon(value, $composer, $changed1);
        return Unit.INSTANCE;
    }
}
