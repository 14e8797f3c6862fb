package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int spanId;
    public final ConstraintsListener node;
    public final int actionId;

    public AccessibilityClickableSpan(int spanId, ConstraintsListener node, int actionId) {
        this.spanId = spanId;
        this.node = node;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.node.nodeInfo.performAction(this.actionId, bundle);
    }
}
