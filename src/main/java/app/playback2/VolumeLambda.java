/*
 * Captures a queued item, a title, a selection flag and a click action, and on invoke draws
 * NowPlayingSheetsKt.TrackRow with them.
 */
package app.playback2;

import app.compose.runtime.ComposeStateHelper;
import app.compose.runtime.Composer;
import app.functions.Action;
import app.functions.ComposeFunction2;
import app.music.playback.QueuedItem;
import app.util.Unit;

public final class VolumeLambda implements ComposeFunction2 {
    public final QueuedItem item;
    public final String title;
    public final boolean selected;
    public final Action onClick;
    public final int flags;

    public VolumeLambda(QueuedItem item, String title, boolean selected, Action onClick, int flags) {
        this.item = item;
        this.title = title;
        this.selected = selected;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).getClass();

        // flags | 1 sets the lowest bit, so 0 becomes 1 and 2 becomes 3; changed is only checked
        // to be an Integer.
        int i = ComposeStateHelper.keyHash(flags | 1);
        NowPlayingSheetsKt.TrackRow(item, title, this.selected, onClick, c, i);
        return Unit.INSTANCE;
    }
}
