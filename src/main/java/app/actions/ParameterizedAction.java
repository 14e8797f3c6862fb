package app.actions;

import app.social.EventChannel;
import app.timeline.TimelineEntry;

/**
 * Same forwarding shape as BindingInvoker, but it targets a TimelineEntry and
 * TimelineComposables.timelineContent, with two int values supplied by the caller.
 */
public final class ParameterizedAction implements dg.e_2 {
    public final TimelineEntry context;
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
    public final dg.e_2 callback;
    public final dg.c_2 onNext;
    public final EventChannel options;
    public final int flags;
    public final int index;

    public ParameterizedAction(TimelineEntry context, dg.c_2 onStart, dg.c_2 onStop, dg.c_2 onPause, dg.c_2 onResume, dg.c_2 onClose, dg.a_2 onError, dg.c_2 onRetry, dg.c_2 onCancel, dg.c_2 onDone, dg.c_2 onSkip, dg.c_2 onBack, dg.e_2 callback, dg.c_2 onNext, EventChannel options, int flags, int index) {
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
        y0.o_2 composer = (y0.o_2)object;
        ((Integer)object2).intValue();
        // Only flags gets its lowest bit set before Z, so 2 becomes 3. The index is passed as
        // given, so a zero index reaches Z as 0.
        int finished = y0.e_2.Z(flags | 1);
        int extraFlags = y0.e_2.Z(index);
        TimelineComposables.timelineContent(this.context, this.onStart, this.onStop, this.onPause, this.onResume, this.onClose, this.onError, this.onRetry, this.onCancel, this.onDone, this.onSkip, this.onBack, this.callback, this.onNext, this.options, composer, finished, extraFlags);
        return qf.x_2.a;
    }
}
