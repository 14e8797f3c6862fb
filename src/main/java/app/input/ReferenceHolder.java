package app.input;

import java.util.concurrent.atomic.AtomicReference;

import y0.ComposeStateHelper;

import y0.ProfileSettings;

public final class ReferenceHolder {
    /**
     * Starts empty and holds a single value, replaced atomically.
     */
    public final AtomicReference pending = new AtomicReference(null);
    /**
     * Starts at zero.
     */
    public final ProfileSettings scroll = ComposeStateHelper.createFloatState(0.0f);
}
