/*
 * Stores the arguments of one of two composables in Object-typed slots and calls it when Compose
 * invokes it with a composer. Kind 0, from the first constructor, calls
 * TrackRowComponents.TrackRow with a timeline entry, a callback, a no-argument function, an event
 * channel, a modifier and a composable lambda. Kind 1, from the second constructor, calls t8.i_2.a
 * with its own types in the same slots. The branches handle the second mask differently: kind 0
 * passes extraFlags as given, and kind 1 also passes it through updateChangedFlags.
 */
package app.actions;

import app.timeline.TimelineEntry;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import app.social.EventChannel;

public final class SpecLambda implements kotlin.jvm.functions.Function2 {
    public final int flags;
    /**
     * The Object slots change type with kind. For example, label holds a Function0 in kind 0 and a
     * String in kind 1.
     */
    public final Object shape;
    public final Object target;
    public final Object modifier;
    public final Object label;
    public final int kind;
    public final Function1 callback;
    public final Modifier state;
    /**
     * Second mask; only the kind 1 path passes it through updateChangedFlags before use.
     */
    public final int extraFlags;

    public SpecLambda(TimelineEntry target, Function1 callback, kotlin.jvm.functions.Function0 label, EventChannel modifier, Modifier state, androidx.compose.runtime.internal.ComposableLambdaImpl shape, int flags, int extraFlags) {
        this.kind = 0;
        this.target = target;
        this.callback = callback;
        this.label = label;
        this.modifier = modifier;
        this.state = state;
        this.shape = shape;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.kind;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        switch (i) {
            case 0: {
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // The casts mirror the kind 0 constructor: modifier holds the EventChannel and
                // shape holds the ComposableLambdaImpl.
                TrackRowComponents.TrackRow((TimelineEntry) this.target, this.callback, (kotlin.jvm.functions.Function0) this.label, (EventChannel) this.modifier, this.state, (androidx.compose.runtime.internal.ComposableLambdaImpl) this.shape, composer, changed, this.extraFlags);
                return Unit.INSTANCE;
            }
            default: {
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // With extraFlags 0 this is updateChangedFlags(0). Unlike the first mask, no bit
                // is set first.
                int extraChanged = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.extraFlags);
                t8.i_2.a((t8.j_2) this.target, (String) this.label, this.state, this.callback, (k1.d_2) this.modifier, (h2.j_2) this.shape, composer, changed, extraChanged);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Kind 1 constructor; the parameter order differs from the t8.i_2.a call, which takes label
     * before state and callback.
     */
    public SpecLambda(t8.j_2 target, String label, Modifier state, Function1 callback, k1.d_2 modifier, h2.j_2 shape, int flags, int extraFlags) {
        this.kind = 1;
        this.target = target;
        this.label = label;
        this.state = state;
        this.callback = callback;
        this.modifier = modifier;
        this.shape = shape;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }
}
