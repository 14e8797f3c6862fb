/*
 * Holds the arguments for one PlaybackBarKt.PlaybackBarSegment call and replays them on invoke,
 * using the composer from the first argument and returning kotlin.Unit.INSTANCE.
 */
package app.playback2;

public final class SizedLambda implements kotlin.jvm.functions.Function2 {
    public final int index;
    public final float width;
    public final float height;
    public final long color;
    public final float minHeight;
    public final float maxHeight;
    /**
     * Stored exactly as given; bit 0 is added only when invoke runs.
     */
    public final int changed;

    public SizedLambda(int index, float width, float height, long color, float minHeight, float maxHeight, int changed) {
        this.index = index;
        this.width = width;
        this.height = height;
        this.color = color;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
        this.changed = changed;
    }

    public final Object invoke(Object t1, Object t2) {
        // A first argument that is not a Composer, or a second that is not an Integer, throws
        // ClassCastException before anything is drawn.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) t1;
        ((Integer) t2).intValue();
        // Bit 0 is set on the stored changed value before it goes through updateChangedFlags. For example, a
        // stored 0 is passed in as 1.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        PlaybackBarKt.PlaybackBarSegment(this.index, this.width, this.height, this.color, this.minHeight, this.maxHeight, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
