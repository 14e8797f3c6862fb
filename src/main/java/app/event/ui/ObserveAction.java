/*
 * Builds click handlers over a PlayerViewModel and a state holder that is read when the click
 * runs. Variant 0 toggles playback depending on whether the current PlaybackState is a
 * PausedState. Any other variant reads the state as a PlayerState, then calls X(false) on the
 * object taken from host.controller. Both variants return Unit.
 */
package app.event.ui;

import app.music.playback.MusicPlayerManager;
import app.music.playback.PausedState;
import app.music.playback.PlaybackState;
import app.playback.PlayerState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import y0.v0_2;

public final class ObserveAction implements Function0 {
    public final int variant;
    public final PlayerViewModel host;
    public final v0_2 state;

    public ObserveAction(PlayerViewModel playerViewModel, v0_2 mutableState, int i) {
        this.variant = i;
        this.host = playerViewModel;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                PlayerViewModel host = this.host;
                // Resumes when paused; otherwise remembers when playback was paused and pauses it.
                if ((PlaybackState) this.state.getValue() instanceof PausedState) {
                    host.player.resume();
                } else {
                    MusicPlayerManager player = host.player;
                    // The wall-clock time is stored on the manager before the player is paused, so
                    // it is already set if pause throws.
                    player.pausedAtMillis = System.currentTimeMillis();
                    player.getPlayer().pause();
                }
                return Unit.INSTANCE;
            }
            default: {
                PlayerViewModel host = this.host;
                PlayerState value = (PlayerState) this.state.getValue();
                ((androidx.core.app.w_2) host.controller.get()).X(false);
                return Unit.INSTANCE;
            }
        }
    }
}
