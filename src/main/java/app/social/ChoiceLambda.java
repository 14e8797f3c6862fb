/*
 * Holds a list of items and two callbacks, and re-renders a choice list from them when invoked
 * with a Composer. The two-argument invoke returns Unit.
 */
package app.social;

import java.util.ArrayList;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition entry for choice lists. Variant 0 renders FavoritesComposables.PerformerList and any other
 * value renders WorkList, both with the same items and callbacks.
 */
public final class ChoiceLambda implements Function2 {
    public final int variant;
    public final ArrayList $items;
    public final Function1 $onSelect;
    public final Function0 callback;

    /**
     * The variant is the last argument. For example, new ChoiceLambda(items, onSelect, cb, 3, 0)
     * renders PerformerList, and a last argument of 1 renders WorkList.
     */
    public ChoiceLambda(ArrayList items, Function1 onSelect, Function0 callback, int changed, int variant) {
        this.variant = variant;
        this.$items = items;
        this.$onSelect = onSelect;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches are identical, so the variant matters only in the typed invoke below.
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                return unit;
            default:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                return unit;
        }
    }

    public final void invoke(Composer composer, int i) {
        switch (this.variant) {
            case 0:
                // The change flags are always updateChangedFlags(1), whatever values the caller
                // holds.
                FavoritesComposables.PerformerList(this.$items, this.$onSelect, this.callback, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return;
            default:
                FavoritesComposables.WorkList(this.$items, this.$onSelect, this.callback, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return;
        }
    }
}
