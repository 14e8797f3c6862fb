/*
 * Cancel listener whose onCancel always throws a NullPointerException.
 */
package app.input;

import android.os.CancellationSignal;

public final class ThrowingCancelListener implements CancellationSignal.OnCancelListener {
    @Override
    public final void onCancel() {
        throw null;
    }
}
