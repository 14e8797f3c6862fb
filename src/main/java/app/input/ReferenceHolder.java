/*
 * Holds an atomic reference that starts at null and a float state created at zero.
 */
package app.input;

import java.util.concurrent.atomic.AtomicReference;

import androidx.compose.runtime.RecomposeScopeImplKt;

import y0.ProfileSettings;

public final class ReferenceHolder {
    public final AtomicReference pending = new AtomicReference(null);
    public final ProfileSettings scroll = RecomposeScopeImplKt.createFloatState(0.0f);
}
