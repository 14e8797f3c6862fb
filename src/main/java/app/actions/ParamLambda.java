/*
 * Holds one target and a density float, and on each invoke draws the target with a composable
 * chosen by kind. Kind 0 treats the target as a timeline entry for TimelineComposables.coverImage,
 * and kind 1 passes it to lockedRegion. Any other kind treats it as a String label for
 * UiHelpers.CountryBadge. Every branch passes the same fixed mask, updateChangedFlags(49), and
 * returns Unit.
 */
package app.actions;

import app.timeline.TimelineEntry;
import app.ui2.UiHelpers;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

public final class ParamLambda implements kotlin.jvm.functions.Function2 {

    public final float density;
    /**
     * Typed Object because its class depends on kind; a mismatch, such as a String with kind 0,
     * throws ClassCastException at the cast.
     */
    public final Object target;
    public final int kind;

    public ParamLambda(Object target, float density, int flags, int kind) {
        this.kind = kind;
        this.target = target;
        this.density = density;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The casts and the unboxing happen inside each branch, so the changed argument is checked
        // as a Number only after kind has chosen the branch.
        switch (this.kind) {
            case 0: {
                TimelineEntry entry = (TimelineEntry) target;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49);
                TimelineComposables.coverImage(entry, density, composer, changed);
                break;
            }
            case 1: {
                TimelineEntry entry = (TimelineEntry) target;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49);
                TimelineComposables.lockedRegion(entry, density, composer, changed);
                break;
            }
            default: {
                String label = (String) target;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49);
                UiHelpers.CountryBadge(label, density, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
