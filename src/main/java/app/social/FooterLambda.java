/*
 * Renders one follow-related section for a captured FollowState and callback. Variant 0 draws
 * FollowSection, 1 draws FollowingSection, and 2, 3 or any other value draws SuggestionsList. The
 * dispatch happens directly in the two-argument invoke, which returns Unit.
 */
package app.social;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FooterLambda implements Function2 {
    public final int variant;
    public final FollowState $state;
    public final Function1 callback;

    /**
     * The last int becomes the variant.
     */
    public FooterLambda(FollowState followState, Function1 function1, int i, int i2) {
        this.variant = i2;
        this.$state = followState;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (variant) {
            case 0:
                // Every branch passes the same fixed updateChangedFlags(1) rather than any
                // captured flags.
                FollowComposables.FollowSection(this.$state, this.callback, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 1:
                FollowComposables.FollowingSection(this.$state, this.callback, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 2:
                FollowComposables.SuggestionsList(this.$state, this.callback, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 3:
                FollowComposables.SuggestionsList(this.$state, this.callback, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                FollowComposables.SuggestionsList(this.$state, this.callback, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
