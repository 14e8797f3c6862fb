/*
 * Holds the arguments for one call to TimelineComposables.sectionHeader and repeats that call each
 * time invoke runs with a Composer. The host, title, timestamp and both flag values are fixed at
 * construction and reused on every invocation.
 */
package app.actions;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class LongArgComposable implements Function2 {
    public final ComposableLambdaImpl host;
    public final String title;
    public final long timestamp;
    public final int changedFlags;
    public final int defaultFlags;

    public LongArgComposable(ComposableLambdaImpl host, String title, long timestamp, int changedFlags, int defaultFlags) {
        this.host = host;
        this.title = title;
        this.timestamp = timestamp;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Number) changedValue).intValue();
        // The second invoke argument is cast and then ignored. The stored changedFlags get their
        // lowest bit set before updateChangedFlags, so 4 becomes 5, while defaultFlags is passed
        // through unchanged.
        TimelineComposables.sectionHeader(this.host, this.title, this.timestamp, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
