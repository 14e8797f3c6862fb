/*
 * Makes one of two list composable calls again with a stored list, two one-argument callbacks, a
 * Modifier and a changed int. Kind 0 calls PerformersSection, and any other kind calls
 * renderChipRow with the same arguments in the same order. The second invoke argument must be a
 * non-null Integer because it is unboxed.
 */
package app.badge;

import app.composer2.RelatedArtistChipsKt;
import java.util.List;

public final class GroupAction implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final List items;
    public final kotlin.jvm.functions.Function1 callback;
    public final kotlin.jvm.functions.Function1 secondCallback;
    public final androidx.compose.ui.Modifier modifier;
    public final int changed;

    /**
     * The kind comes last; changed is kept as given and only combined with 1 when invoke runs.
     */
    public GroupAction(List items, kotlin.jvm.functions.Function1 callback, kotlin.jvm.functions.Function1 secondCallback, androidx.compose.ui.Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.items = items;
        this.callback = callback;
        this.secondCallback = secondCallback;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                // OR-ing 1 into changed sets its lowest bit before updateChangedFlags adjusts the
                // mask for the call.
                CollectionComponents.PerformersSection(this.items, this.callback, this.secondCallback, this.modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                RelatedArtistChipsKt.renderChipRow(this.items, this.callback, this.secondCallback, this.modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
