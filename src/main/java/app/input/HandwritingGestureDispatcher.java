/*
 * Runs or previews a handwriting gesture against the active text input session through
 * HandwritingBridge. performGesture computes a result code and reports it to the optional
 * consumer. previewGesture returns false when there is no session and otherwise returns the
 * bridge's answer. With a null consumer the gesture still runs, but its result is discarded.
 */
package app.input;

import android.os.CancellationSignal;
import android.view.inputmethod.HandwritingGesture;
import android.view.inputmethod.PreviewableHandwritingGesture;

import java.util.concurrent.Executor;
import java.util.function.IntConsumer;

import k0.TextInputSession;

import k2.ProfileSections;

import o0.TextFieldState;

import app.geometry.ops.DeferredAction;

import dg.Function1;

import m.HandwritingBridge;

public final class HandwritingGestureDispatcher {
    public static final HandwritingGestureDispatcher INSTANCE = new HandwritingGestureDispatcher();

    public final void performGesture(TextInputSession textInputSession, TextFieldState textFieldState, HandwritingGesture handwritingGesture, ProfileSections profileSections, Executor executor, IntConsumer intConsumer, Function1 function1) {
        int i;
        if (textInputSession != null) {
            i = HandwritingBridge.performGesture(textInputSession, handwritingGesture, textFieldState, profileSections, function1);
        } else {
            // No active session: report the gesture as failed.
            i = 3;
        }
        if (intConsumer == null) {
            return;
        }
        // With an executor the result is posted as a deferred action, so the consumer may run
        // after performGesture returns; without one it is delivered synchronously on the calling
        // thread.
        if (executor != null) {
            executor.execute(new DeferredAction(intConsumer, i, 2));
        } else {
            intConsumer.accept(i);
        }
    }

    public final boolean previewGesture(TextInputSession textInputSession, TextFieldState textFieldState, PreviewableHandwritingGesture previewableHandwritingGesture, CancellationSignal cancellationSignal) {
        if (textInputSession != null) {
            return HandwritingBridge.previewGesture(textInputSession, previewableHandwritingGesture, textFieldState, cancellationSignal);
        }
        return false;
    }
}
