/*
 * Turns an OffsetValue's x coordinate into a position in milliseconds, measured against the upper
 * half of playerDuration's maxValue, and passes that position to onFraction.
 */
package app.playback2;

import app.functions.Function1;
import app.geometry.offset.OffsetValue;
import app.scroll.ScrollState;
import app.util.Unit;

public final class VolumeFractionCallback implements Function1 {
    public final ScrollState playerDuration;
    public final Function1 onFraction;
    public final long durationMs;

    public VolumeFractionCallback(ScrollState playerDuration, Function1 onFraction, long durationMs) {
        this.playerDuration = playerDuration;
        this.onFraction = onFraction;
        this.durationMs = durationMs;
    }

    @Override
    public final Object invoke(Object offset) {
        long offsetValue = ((OffsetValue) offset).packedValue;
        // The divisor is the upper 32 bits of maxValue as an int, and the ratio goes through h_2.p
        // with 0 and 1. Example: x 150 over 300 gives 0.5, and 0.5 times 240000 ms gives 120000,
        // truncated toward zero.
        float clamped = android.support.v4.media.session.h_2.p(OffsetValue.getX(offsetValue) / (int) (playerDuration.maxValue >> 32), 0.0F, 1.0F);
        Long position = (long) (clamped * durationMs);

        onFraction.invoke(position);
        return Unit.INSTANCE;
    }
}
