/*
 * Replays a PlayerComponents.statusContent call with a captured PlayerState, two no-argument
 * actions and a modifier. Every branch in both invoke methods makes the same call, so the variant
 * never changes the output. The generic invoke casts its arguments to Composer and Integer and
 * returns Unit.
 */
package app.event.ui;

import androidx.compose.runtime.Composer;
import app.playback.PlayerState;
import app.ui.player.PlayerComponents;
import k1.q_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PlayerLayoutLambda implements Function2 {
    public final int variant;
    public final Function0 $primaryAction;
    public final Function0 $secondaryAction;
    public final PlayerState $state;
    public final q_2 $modifier;
    public final int $changed;

    /**
     * The fifth argument is the change flags and the sixth is the variant; they are stored into
     * $changed and variant.
     */
    public PlayerLayoutLambda(PlayerState playerState, Function0 action, Function0 action2, q_2 modifier, int i, int i2) {
        this.variant = i2;
        this.$state = playerState;
        this.$primaryAction = action;
        this.$secondaryAction = action2;
        this.$modifier = modifier;
        this.$changed = i;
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
                // The captured flags go through y0.e_2.Z with bit 0 set, so 4 becomes 5 before
                // that call.
                PlayerComponents.statusContent(this.$state, this.$primaryAction, this.$secondaryAction, this.$modifier, composer, y0.e_2.Z(this.$changed | 1));
                return;
            default:
                PlayerComponents.statusContent(this.$state, this.$primaryAction, this.$secondaryAction, this.$modifier, composer, y0.e_2.Z(this.$changed | 1));
                return;
        }
    }
}
