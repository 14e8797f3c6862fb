package app.playback2;

/**
 * Re-invokes PlaybackBars with the stored modifier, colour, bar width and spacing.
 */
public final class SpacedLambda implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.Modifier modifier;

    public SpacedLambda(androidx.compose.ui.Modifier modifier, long color, float barWidth, float barSpacing, int changed) {
        this.modifier = modifier;
        this.color = color;
        this.barWidth = barWidth;
        this.barSpacing = barSpacing;
    }

    public final Object invoke(Object t1, Object t2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) t1;
        ((Integer) t2).intValue();
        // Passes a fixed 7 to updateChangedFlags whatever changed value the constructor received, since that
        // value is never stored.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7);
        PlaybackBarKt.PlaybackBars(this.modifier, this.color, this.barWidth, this.barSpacing, composer, flags, 0 /* $default: every argument given */);
        return kotlin.Unit.INSTANCE;
    }

    public final long color;
    public final float barWidth;
    public final float barSpacing;
}
