/*
 * Composable wrapper with two forms chosen by constructor. The first stores a Modifier and two
 * Actions and draws ComposeHelpers.TrackRow. The second stores a message, a Function1 and a
 * ComposeFunction2 and hands them to h_2.d. Both forms share track and durationMs and pass flags
 * with its lowest bit set to keyHash.
 */
package app.playback2;

import app.compose.runtime.ComposeStateHelper;
import app.compose.runtime.Composer;
import app.compose.ui.Modifier;
import app.compose.ui.ModifierCompanion;
import app.functions.Action;
import app.functions.ComposeFunction2;
import app.functions.Function1;
import app.music.playback.MusicTrack;
import app.ui.common.ComposeHelpers;
import app.util.Function;
import app.util.Unit;

public final class ShareLambda implements ComposeFunction2 {
    public final int caseIndex;
    public final MusicTrack track;
    /**
     * Holds the Modifier in form 0 and the String message in form 1; callback1 and callback2
     * likewise change type with caseIndex.
     */
    public final Object value;
    public final Function callback1;
    public final Function callback2;
    public final long durationMs;
    public final int flags;

    public ShareLambda(MusicTrack track, Modifier modifier, Action action1, Action action2, long durationMs, int flags) {
        this.caseIndex = 0;
        this.track = track;
        this.value = modifier;
        this.callback1 = action1;
        this.callback2 = action2;
        this.durationMs = durationMs;
        this.flags = flags;
    }

    public ShareLambda(MusicTrack track, String message, Function1 function1, ComposeFunction2 function2, long durationMs, int flags) {
        this.caseIndex = 1;
        this.track = track;
        this.value = message;
        this.callback1 = function1;
        this.callback2 = function2;
        this.durationMs = durationMs;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        // caseIndex is set only by the constructors, to 0 or 1, so default handles exactly the
        // second form.
        switch (this.caseIndex) {
            case 0: {
                Modifier modifier = (Modifier) this.value;
                Action action1 = (Action) this.callback1;
                Action action2 = (Action) this.callback2;
                Composer composer = (Composer) composerObj;
                ((Integer) changed).getClass();

                // flags | 1 forces the lowest bit on: flags 6 becomes 7, and flags 7 stays 7.
                int i = ComposeStateHelper.keyHash(flags | 1);
                ComposeHelpers.TrackRow(track, modifier, action1, action2, durationMs, composer, i);
                break;
            }
            default: {
                String message = (String) this.value;
                Function1 callback = (Function1) this.callback1;
                ComposeFunction2 content = (ComposeFunction2) this.callback2;
                Composer composer = (Composer) composerObj;
                ((Integer) changed).getClass();

                int i = ComposeStateHelper.keyHash(flags | 1);
                // This form always supplies ModifierCompanion.companion, since no Modifier is
                // stored for it.
                android.support.v4.media.session.h_2.d(track, message, callback, content, ModifierCompanion.companion, durationMs, composer, i);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
