package app.playback2;

/**
 * Re-invokes PlaybackBars with the stored modifier, colour, bar width and spacing.
 */
public final class SpacedLambda implements dg.e_2 {
    public final k1.q_2 modifier;

    public SpacedLambda(k1.q_2 modifier, long color, float barWidth, float barSpacing, int changed) {
        this.modifier = modifier;
        this.color = color;
        this.barWidth = barWidth;
        this.barSpacing = barSpacing;
    }

    public final Object invoke(Object t1, Object t2) {
        y0.o_2 composer = (y0.o_2) t1;
        ((Integer) t2).intValue();
        // Passes a fixed 7 to y0.e_2.Z whatever changed value the constructor received, since that
        // value is never stored.
        int flags = y0.e_2.Z(7);
        PlaybackBarKt.PlaybackBars(this.modifier, this.color, this.barWidth, this.barSpacing, composer, flags);
        return qf.x_2.a;
    }

    public final long color;
    public final float barWidth;
    public final float barSpacing;
}
