/*
 * Replays a HeroUiUtils.HeroCarousel call with a captured list, three one-argument callbacks and a
 * modifier. Both invoke methods branch on the variant, but every branch makes the same call, so
 * the variant has no effect on the output.
 */
package app.event.ui;

import java.util.List;

import androidx.compose.runtime.Composer;
import app.ui.hero.HeroUiUtils;
import k1.q_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ThreeActionLambda implements Function2 {
    public final int variant;
    public final List $items;
    public final Function1 $primaryAction;
    public final Function1 $secondaryAction;
    public final Function1 $tertiaryAction;
    public final q_2 $modifier;

    /**
     * The seventh argument becomes the variant. The three callbacks keep their argument order as
     * primary, secondary and tertiary.
     */
    public ThreeActionLambda(List list, Function1 function1, Function1 function12, Function1 function13, q_2 modifier, int i, int i2) {
        this.variant = i2;
        this.$items = list;
        this.$primaryAction = function1;
        this.$secondaryAction = function12;
        this.$tertiaryAction = function13;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                return unit;
            default:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                return unit;
        }
    }

    public final void invoke(Composer composer, int i) {
        int i2 = this.variant;
        switch (i2) {
            case 0:
                // The last argument is y0.e_2.Z(1) on every call, a fixed value rather than one
                // read from a field.
                HeroUiUtils.HeroCarousel(this.$items, this.$primaryAction, this.$secondaryAction, this.$tertiaryAction, this.$modifier, composer, y0.e_2.Z(1));
                return;
            default:
                HeroUiUtils.HeroCarousel(this.$items, this.$primaryAction, this.$secondaryAction, this.$tertiaryAction, this.$modifier, composer, y0.e_2.Z(1));
                return;
        }
    }
}
