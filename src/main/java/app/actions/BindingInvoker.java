/*
 * Re-runs TimelineComposables.timelineEntry for one TimelineState. It passes the fourteen stored
 * callbacks and the EventChannel in a fixed order, along with the Composer that invoke receives.
 * Every field is set once in the constructor, so repeated invocations pass the same arguments.
 */
package app.actions;

import app.social.EventChannel;
import app.timeline.TimelineState;

public final class BindingInvoker implements kotlin.jvm.functions.Function2 {
    public final TimelineState context;
    public final kotlin.jvm.functions.Function1 onStart;
    public final kotlin.jvm.functions.Function1 onStop;
    public final kotlin.jvm.functions.Function1 onPause;
    public final kotlin.jvm.functions.Function1 onResume;
    public final kotlin.jvm.functions.Function1 onClose;
    /**
     * The only zero-argument callback; it goes sixth in the call, between onClose and onRetry.
     */
    public final kotlin.jvm.functions.Function0 onError;
    public final kotlin.jvm.functions.Function1 onRetry;
    public final kotlin.jvm.functions.Function1 onCancel;
    public final kotlin.jvm.functions.Function1 onDone;
    public final kotlin.jvm.functions.Function1 onSkip;
    public final kotlin.jvm.functions.Function1 onBack;
    public final kotlin.jvm.functions.Function1 onNext;
    /**
     * The only two-argument callback, passed just before onFinish.
     */
    public final kotlin.jvm.functions.Function2 callback;
    public final kotlin.jvm.functions.Function1 onFinish;
    public final EventChannel options;


    public BindingInvoker(TimelineState timelineState, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function1 function12, kotlin.jvm.functions.Function1 function13, kotlin.jvm.functions.Function1 function14, kotlin.jvm.functions.Function1 function15, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function1 function16, kotlin.jvm.functions.Function1 function17, kotlin.jvm.functions.Function1 function18, kotlin.jvm.functions.Function1 function19, kotlin.jvm.functions.Function1 function110, kotlin.jvm.functions.Function1 function111, kotlin.jvm.functions.Function2 composeFunction2, kotlin.jvm.functions.Function1 function112, EventChannel eventChannel, int n) {
        this.context = timelineState;
        this.onStart = function1;
        this.onStop = function12;
        this.onPause = function13;
        this.onResume = function14;
        this.onClose = function15;
        this.onError = action;
        this.onRetry = function16;
        this.onCancel = function17;
        this.onDone = function18;
        this.onSkip = function19;
        this.onBack = function110;
        this.onNext = function111;
        this.callback = composeFunction2;
        this.onFinish = function112;
        this.options = eventChannel;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) object;
        ((Integer) object2).intValue();
        // The flag word comes from the literal 1 alone, so no value stored in this object reaches
        // the composable as flags.
        int finished = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        // The fields are passed in declaration order, which must stay in step with the
        // composable's parameters because most of them share the Function1 type.
        TimelineComposables.timelineEntry(this.context, this.onStart, this.onStop, this.onPause, this.onResume, this.onClose, this.onError, this.onRetry, this.onCancel, this.onDone, this.onSkip, this.onBack, this.onNext, this.callback, this.onFinish, this.options, composer, finished);
        return kotlin.Unit.INSTANCE;
    }
}
