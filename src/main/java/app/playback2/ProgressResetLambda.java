/*
 * When invoked, reports the fraction held in playerProgress as a position in milliseconds through
 * onProgress, then clears playerProgress.
 */
package app.playback2;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ProgressResetLambda implements Function0 {
    public final MutableState playerProgress;
    public final Function1 onProgress;
    public final long durationMs;

    public ProgressResetLambda(MutableState playerProgress, Function1 onProgress, long durationMs) {
        this.playerProgress = playerProgress;
        this.onProgress = onProgress;
        this.durationMs = durationMs;
    }

    @Override
    public final Object invoke() {
        Number value = (Float) this.playerProgress.getValue();

        if (value != null) {
            // The fraction times durationMs, truncated toward zero: 0.25 of 200000 ms gives 50000.
            Long position = (long) (value.floatValue() * durationMs);
            onProgress.invoke(position);
        }

        // Cleared whether or not a value was present, so a second invoke without a new fraction
        // calls nothing.
        this.playerProgress.setValue(null);
        return Unit.INSTANCE;
    }
}
