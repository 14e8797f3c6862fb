/*
 * Reacts to changes in touch exploration by changing whether a field's icon view is exposed to
 * accessibility services. The wrapped LambdaAdapter's target supplies the text field and icon
 * view, and equality and hashing go through that adapter.
 */
package app.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import app.wrappers.LambdaAdapter;

import d4.s0;

import java.util.WeakHashMap;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final LambdaAdapter listener;

    public TouchExplorationListener(LambdaAdapter listener) {
        this.listener = listener;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchExplorationListener)) {
            return false;
        }
        return this.listener.equals(((TouchExplorationListener) obj).listener);
    }

    @Override
    public final int hashCode() {
        return this.listener.hashCode();
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        // The adapter's target must be an fe.j_2, or this cast throws ClassCastException.
        fe.j_2 delegate = (fe.j_2) this.listener.target;
        TextView textView = delegate.h;
        if (textView != null) {
            // Only non-editable fields change the icon's accessibility importance
            if (textView.getInputType() != 0) {
                return;
            }
            View view = delegate.d;
            // The icon is marked important (1) when touch exploration is off and not important (2)
            // when it is on.
            int i = 1;
            if (z) {
                i = 2;
            }
            WeakHashMap weakHashMap = s0.a;
            view.setImportantForAccessibility(i);
        }
    }
}
