/*
 * Captures eight values for one call and, when run with a composer, forwards them unchanged to
 * NowPlayingUi.NowPlayingArtwork, so that composable sees exactly the values present at
 * construction.
 */
package app.playback2;

import app.compose.runtime.ComposeStateHelper;
import app.compose.runtime.Composer;
import app.functions.Action;
import app.functions.ComposeFunction2;
import app.functions.Function1;
import app.music.playback.MusicTrack;
import app.nowplaying.NowPlayingUi;
import app.util.Unit;

public final class ControlActionLambda implements ComposeFunction2 {
    public final MusicTrack track;
    public final boolean enabled;
    public final boolean selected;
    public final float width;
    public final float height;
    public final Action onClick;
    public final Function1 onChange;
    public final String label;

    public ControlActionLambda(MusicTrack track, boolean enabled, boolean selected, float width, float height, Action onClick, Function1 onChange, String label, int i) {
        this.track = track;
        this.enabled = enabled;
        this.selected = selected;
        this.width = width;
        this.height = height;
        this.onClick = onClick;
        this.onChange = onChange;
        this.label = label;
    }

    /**
     * Casts composer and checks that changed is an Integer, which throws ClassCastException for
     * any other type; changed's value is not read further, and keyHash(1) supplies the final
     * argument.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).getClass();

        int i = ComposeStateHelper.keyHash(1);
        NowPlayingUi.NowPlayingArtwork(track, enabled, selected, width, height, onClick, onChange, label, c, i);
        return Unit.INSTANCE;
    }
}
