/*
 * Captures a timeline entry, five single-argument callbacks, a content lambda, an event channel
 * and a changed mask, and passes them all to a composable each time Compose invokes it with a
 * composer. The kind field picks the target: 0 calls TimelineComposables.favoriteWorks, and any
 * other value calls highlightCard, with the same arguments in the same order. The incoming changed
 * argument is unboxed but not used, so the stored flags decide the mask.
 */
package app.actions;

import app.social.EventChannel;
import app.timeline.TimelineEntry;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

public final class CallbacksLambda implements kotlin.jvm.functions.Function2 {
    public final Function1 callbackOne;
    public final Function1 callbackTwo;
    public final EventChannel state;
    public final TimelineEntry model;
    public final Function1 callbackFive;
    public final kotlin.jvm.functions.Function2 content;
    public final Function1 callbackThree;
    public final Function1 callbackFour;
    /**
     * Changed mask captured at construction; every invoke derives the mask from this value, so
     * repeated invocations pass the same number.
     */
    public final int flags;

    public CallbacksLambda(TimelineEntry model, Function1 callbackOne, Function1 callbackTwo, Function1 callbackThree,
                           Function1 callbackFour, kotlin.jvm.functions.Function2 content, Function1 callbackFive, EventChannel state, int flags,
                           int kind) {
        this.kind = kind;
        this.model = model;
        this.callbackOne = callbackOne;
        this.callbackTwo = callbackTwo;
        this.callbackThree = callbackThree;
        this.callbackFour = callbackFour;
        this.content = content;
        this.callbackFive = callbackFive;
        this.state = state;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        switch (kind) {
            case 0: {
                // Or-ing 1 sets the lowest bit before updateChangedFlags adjusts the mask; with
                // flags 0 the call receives updateChangedFlags(1), and with flags 4 it receives
                // updateChangedFlags(5).
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                TimelineComposables.favoriteWorks(this.model, this.callbackOne, this.callbackTwo, this.callbackThree, this.callbackFour, this.content, this.callbackFive, this.state, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                TimelineComposables.highlightCard(this.model, this.callbackOne, this.callbackTwo, this.callbackThree, this.callbackFour, this.content, this.callbackFive, this.state, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Declared after invoke but assigned first in the constructor; 0 selects favoriteWorks and
     * every other value selects highlightCard.
     */
    public final int kind;
}
