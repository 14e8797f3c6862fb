/*
 * Captures a slider value, a duration, an enabled flag, a change callback and a Modifier, and on
 * invoke forwards them unchanged to NowPlayingUi.ProgressBar.
 */
package app.playback2;

import app.compose.runtime.ComposeStateHelper;
import app.compose.runtime.Composer;
import app.compose.ui.Modifier;
import app.functions.ComposeFunction2;
import app.functions.Function1;
import app.nowplaying.NowPlayingUi;
import app.util.Unit;

public final class SliderLambda implements ComposeFunction2 {
    public final float value;
    public final long durationMs;
    public final boolean enabled;
    public final Function1 onChange;
    public final Modifier modifier;

    public SliderLambda(float value, long durationMs, boolean enabled1, Function1 onChange, Modifier modifier, int i) {
        this.value = value;
        this.durationMs = durationMs;
        this.enabled = enabled1;
        this.onChange = onChange;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).getClass();

        // The key comes from the constant 24577 rather than from any stored field, so every
        // instance passes the same value; changed is only checked to be an Integer.
        int i = ComposeStateHelper.keyHash(24577);
        NowPlayingUi.ProgressBar(value, durationMs, enabled, onChange, modifier, c, i);
        return Unit.INSTANCE;
    }
}
