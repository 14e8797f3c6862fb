/*
 * Holds every argument that TimelineComposables.timelineItem needs and makes that call each time
 * Compose invokes it with a composer. The arguments are a timeline entry, six callbacks, a content
 * lambda, an event channel, an enabled switch and two masks. There is only one path, so no kind
 * field is kept. The first mask goes through updateChangedFlags with its lowest bit set, and the
 * second is passed on as given.
 */
package app.actions;

import app.social.EventChannel;
import app.timeline.TimelineEntry;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

public final class FlaggedLambda implements kotlin.jvm.functions.Function2 {
    public final TimelineEntry model;
    public final Function1 callbackThree;
    public final boolean enabled;
    public final Function1 callbackOne;
    public final Function1 callbackTwo;
    public final Function1 callbackFive;
    public final kotlin.jvm.functions.Function2 content;
    public final Function1 callbackFour;
    public final Function1 callbackSix;
    /**
     * Second mask, handed to timelineItem as the last argument without passing through
     * updateChangedFlags.
     */
    public final int extraFlags;
    public final EventChannel state;
    public final int flags;

    public FlaggedLambda(TimelineEntry model, Function1 callbackOne, Function1 callbackTwo, Function1 callbackThree, Function1 callbackFour,
                         Function1 callbackFive, kotlin.jvm.functions.Function2 content, Function1 callbackSix, EventChannel state, boolean enabled, int flags, int extraFlags) {
        this.model = model;
        this.callbackOne = callbackOne;
        this.callbackTwo = callbackTwo;
        this.callbackThree = callbackThree;
        this.callbackFour = callbackFour;
        this.callbackFive = callbackFive;
        this.content = content;
        this.callbackSix = callbackSix;
        this.state = state;
        this.enabled = enabled;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();

        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

        // Arguments follow the constructor order, except that enabled comes after the channel and
        // the composer and changed mask come before extraFlags.
        TimelineComposables.timelineItem(this.model, this.callbackOne, this.callbackTwo, this.callbackThree,
                                        this.callbackFour, this.callbackFive, this.content, this.callbackSix,
                                        this.state, this.enabled, composer, changed, this.extraFlags);

        return Unit.INSTANCE;
    }
}
