package app.actions;

import app.timeline.TimelineEntry;
import dg.Function1;
import k1.Modifier;
import qf.Unit;
import y0.Composer;

/**
 * Replays heartCount with the captured model, callback, state and width; every kind makes this
 * same call. width is passed last, after the changed value.
 */
public final class SizedLambda implements dg.e_2 {

    public final TimelineEntry model;
    public final int kind;
    public final Modifier state;
    public final Function1 callback;
    public final int width;
    public final int flags;

    public SizedLambda(TimelineEntry model, Function1 callback, Modifier state, int flags, int width, int kind) {
        this.kind = kind;
        this.model = model;
        this.callback = callback;
        this.state = state;
        this.flags = flags;
        this.width = width;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();

        switch (this.kind) {
            case 0: {
                // flags | 1 always sets bit 0 before Z; flags 16 gives Z(17).
                changed = y0.e_2.Z(this.flags | 1);
                TimelineComposables.heartCount(this.model, this.callback, this.state, (Composer) composer, changed, this.width);
                return Unit.a;
            }
            default: {
                changed = y0.e_2.Z(this.flags | 1);
                TimelineComposables.heartCount(this.model, this.callback, this.state, (Composer) composer, changed, this.width);
                return Unit.a;
            }
        }
    }
}
