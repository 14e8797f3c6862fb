/*
 * Re-runs TimelineComposables.timelineContent for one TimelineEntry. It passes thirteen stored
 * callbacks, the EventChannel, the Composer from invoke, and two flag words built from flags and
 * index. Every field is set once in the constructor, so repeated invocations pass identical
 * arguments.
 */
package app.actions;

import app.social.EventChannel;
import app.timeline.TimelineEntry;

public final class ParameterizedAction implements kotlin.jvm.functions.Function2 {
    public final TimelineEntry context;
    public final kotlin.jvm.functions.Function1 onStart;
    public final kotlin.jvm.functions.Function1 onStop;
    public final kotlin.jvm.functions.Function1 onPause;
    public final kotlin.jvm.functions.Function1 onResume;
    public final kotlin.jvm.functions.Function1 onClose;
    /**
     * The only zero-argument callback; it goes sixth in the call.
     */
    public final kotlin.jvm.functions.Function0 onError;
    public final kotlin.jvm.functions.Function1 onRetry;
    public final kotlin.jvm.functions.Function1 onCancel;
    public final kotlin.jvm.functions.Function1 onDone;
    public final kotlin.jvm.functions.Function1 onSkip;
    public final kotlin.jvm.functions.Function1 onBack;
    public final kotlin.jvm.functions.Function2 callback;
    public final kotlin.jvm.functions.Function1 onNext;
    public final EventChannel options;
    /**
     * The first flag word; invoke sets its low bit before updateChangedFlags.
     */
    public final int flags;
    /**
     * The second flag word, passed to updateChangedFlags unchanged; invoke uses it only as flags.
     */
    public final int index;

    public ParameterizedAction(TimelineEntry context, kotlin.jvm.functions.Function1 onStart, kotlin.jvm.functions.Function1 onStop, kotlin.jvm.functions.Function1 onPause, kotlin.jvm.functions.Function1 onResume, kotlin.jvm.functions.Function1 onClose, kotlin.jvm.functions.Function0 onError, kotlin.jvm.functions.Function1 onRetry, kotlin.jvm.functions.Function1 onCancel, kotlin.jvm.functions.Function1 onDone, kotlin.jvm.functions.Function1 onSkip, kotlin.jvm.functions.Function1 onBack, kotlin.jvm.functions.Function2 callback, kotlin.jvm.functions.Function1 onNext, EventChannel options, int flags, int index) {
        this.context = context;
        this.onStart = onStart;
        this.onStop = onStop;
        this.onPause = onPause;
        this.onResume = onResume;
        this.onClose = onClose;
        this.onError = onError;
        this.onRetry = onRetry;
        this.onCancel = onCancel;
        this.onDone = onDone;
        this.onSkip = onSkip;
        this.onBack = onBack;
        this.callback = callback;
        this.onNext = onNext;
        this.options = options;
        this.flags = flags;
        this.index = index;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
        ((Integer)object2).intValue();
        // Example: flags 4 becomes 5 after the or, while an index of 4 stays 4 going into its
        // update on the next line.
        int finished = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        int extraFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(index);
        // Keep this order in step with timelineContent's parameters; callback goes before onNext,
        // and the two flag words go last.
        TimelineComposables.timelineContent(this.context, this.onStart, this.onStop, this.onPause, this.onResume, this.onClose, this.onError, this.onRetry, this.onCancel, this.onDone, this.onSkip, this.onBack, this.callback, this.onNext, this.options, composer, finished, extraFlags);
        return kotlin.Unit.INSTANCE;
    }
}
