/*
 * Captures seventeen playback values and callbacks and, when run with a composer, forwards them to
 * NowPlayingUi.PlayerContent in a single call. They are passed in constructor order, followed by
 * the composer and two int values, one derived from a constant and one from keyArg.
 */
package app.playback2;

import app.compose.runtime.ComposeStateHelper;
import app.compose.runtime.Composer;
import app.functions.Action;
import app.functions.ComposeFunction2;
import app.functions.Function1;
import app.music.playback.MusicTrack;
import app.music.playback.PlaybackState;
import app.music.playback.QueueState;
import app.nowplaying.NowPlayingUi;
import app.util.Unit;

import java.util.Set;

public final class PlayerControlsLambda implements ComposeFunction2 {
    public final PlaybackState playbackState;
    public final QueueState queueState;
    public final Long positionMs;
    public final MusicTrack track;
    public final Set selection;
    public final boolean expanded;
    public final Function1 onSeek;
    public final Function1 onVolumeChange;
    public final Action onSkipPrevious;
    public final Action onSkipNext;
    public final Action onLike;
    public final Action onMore;
    public final Function1 onSelect;
    public final Function1 onRemove;
    public final Action onPlayPause;
    public final Action onShuffle;
    public final Action onRepeat;
    /**
     * Feeds the second keyHash call in invoke; the first call uses the constant 1572865.
     */
    public final int keyArg;

    public PlayerControlsLambda(PlaybackState playbackState, QueueState queueState, Long positionMs, MusicTrack track, Set selection, boolean expanded, Function1 onSeek, Function1 onVolumeChange, Action onSkipPrevious, Action onSkipNext, Action onLike, Action onMore, Function1 onSelect, Function1 onRemove, Action onPlayPause, Action onShuffle, Action onRepeat, int i1, int keyArg) {
        this.playbackState = playbackState;
        this.queueState = queueState;
        this.positionMs = positionMs;
        this.track = track;
        this.selection = selection;
        this.expanded = expanded;
        this.onSeek = onSeek;
        this.onVolumeChange = onVolumeChange;
        this.onSkipPrevious = onSkipPrevious;
        this.onSkipNext = onSkipNext;
        this.onLike = onLike;
        this.onMore = onMore;
        this.onSelect = onSelect;
        this.onRemove = onRemove;
        this.onPlayPause = onPlayPause;
        this.onShuffle = onShuffle;
        this.onRepeat = onRepeat;
        this.keyArg = keyArg;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The cast of changed to Integer throws ClassCastException for any other type before
        // anything is drawn.
        Composer c = (Composer) composer;
        ((Integer) changed).getClass();

        int i = ComposeStateHelper.keyHash(1572865);
        int i1 = ComposeStateHelper.keyHash(keyArg);
        // Seven parameters are Action and four are Function1, so reordering them here would still
        // compile but connect the wrong handler; positionMs is passed boxed, so a null Long
        // reaches PlayerContent unchanged.
        NowPlayingUi.PlayerContent(playbackState, queueState, positionMs, track, selection, expanded, onSeek, onVolumeChange, this.onSkipPrevious, onSkipNext, onLike, onMore, onSelect, onRemove, this.onPlayPause, onShuffle, onRepeat, c, i, i1);
        return Unit.INSTANCE;
    }
}
