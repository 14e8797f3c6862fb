/*
 * Holds the arguments for one call to TimelineComposables.sectionHeader and repeats that call each
 * time invoke runs with a Composer. The host, title, timestamp and both flag values are fixed at
 * construction and reused on every invocation.
 */
package app.actions;

import dg.ComposeFunction2;
import g1.ComposableLambda;
import qf.Unit;
import y0.Composer;
import y0.ComposeStateHelper;

public final class LongArgComposable implements ComposeFunction2 {
    public final ComposableLambda host;
    public final String title;
    public final long timestamp;
    public final int changedFlags;
    public final int defaultFlags;

    public LongArgComposable(ComposableLambda host, String title, long timestamp, int changedFlags, int defaultFlags) {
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
        TimelineComposables.sectionHeader(this.host, this.title, this.timestamp, composer, ComposeStateHelper.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
