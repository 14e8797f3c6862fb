package app.actions;

import app.social.EventChannel;
import app.timeline.TimelineState;

/**
 * Carries one timeline entry's state and callbacks into TimelineComposables.timelineEntry on each
 * invocation. Every field is final and set once by the constructor.
 */
public final class BindingInvoker implements dg.e_2 {
    public final TimelineState context;
    public final dg.c_2 onStart;
    public final dg.c_2 onStop;
    public final dg.c_2 onPause;
    public final dg.c_2 onResume;
    public final dg.c_2 onClose;
    public final dg.a_2 onError;
    public final dg.c_2 onRetry;
    public final dg.c_2 onCancel;
    public final dg.c_2 onDone;
    public final dg.c_2 onSkip;
    public final dg.c_2 onBack;
    public final dg.c_2 onNext;
    public final dg.e_2 callback;
    public final dg.c_2 onFinish;
    public final EventChannel options;


    /**
     * Most callbacks share one type, so arguments are matched only by position. A swapped pair
     * still compiles and wires the wrong handler.
     */
    public BindingInvoker(TimelineState timelineState, dg.c_2 function1, dg.c_2 function12, dg.c_2 function13, dg.c_2 function14, dg.c_2 function15, dg.a_2 action, dg.c_2 function16, dg.c_2 function17, dg.c_2 function18, dg.c_2 function19, dg.c_2 function110, dg.c_2 function111, dg.e_2 composeFunction2, dg.c_2 function112, EventChannel eventChannel, int n) {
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
        y0.o_2 composer = (y0.o_2) object;
        ((Integer) object2).intValue();
        // Z always receives the constant 1 here, and no field feeds into it.
        int finished = y0.e_2.Z(1);
        // Fields go out in the order they were assigned, followed by the composer and the computed
        // value.
        TimelineComposables.timelineEntry(this.context, this.onStart, this.onStop, this.onPause, this.onResume, this.onClose, this.onError, this.onRetry, this.onCancel, this.onDone, this.onSkip, this.onBack, this.onNext, this.callback, this.onFinish, this.options, composer, finished);
        return qf.x_2.a;
    }
}
