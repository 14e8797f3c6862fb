/*
 * Routes a cancellation signal to one of two actions chosen by the kind given at construction.
 * Kind 0 treats the target as a text field state and calls cancelEdit and then finishEdit on its
 * current session. Every other kind treats the target as a callback and invokes it with null.
 */
package app.input;

import android.os.CancellationSignal;

import k0.TextInputSession;

import o0.TextFieldState;

import pg.CancelCallback;

import s2.RectangleOverlap;

public final class CancelActionDispatcher implements CancellationSignal.OnCancelListener {
    /**
     * Selects the branch in onCancel. The target must be of the type that branch casts to, or
     * onCancel throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public CancelActionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel() {
        TextInputSession textInputSession;
        switch (this.kind) {
            case 0:
                // Clear any pending gesture preview on the text field's session.
                TextFieldState textFieldState = (TextFieldState) this.target;
                if (textFieldState != null && (textInputSession = textFieldState.session) != null) {
                    textInputSession.cancelEdit(RectangleOverlap.NONE);
                }
                // The session is read again here, so if cancelEdit leaves the state without a
                // session, finishEdit is skipped.
                if (textFieldState != null && (textInputSession = textFieldState.session) != null) {
                    textInputSession.finishEdit(RectangleOverlap.NONE);
                }
                return;
            default:
                ((CancelCallback) this.target).invoke(null);
                return;
        }
    }
}
