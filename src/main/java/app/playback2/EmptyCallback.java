/*
 * RememberObserver whose onRemembered has an empty body, so being remembered triggers no work.
 */
package app.playback2;

import app.compose.runtime.RememberObserver;

public final class EmptyCallback implements RememberObserver {
    @Override
    public final void onRemembered() {}
}
