/*
 * Renders play/pause content in one of two modes fixed by the constructor. Mode 0 draws a play or
 * pause icon tinted from a state's BrushColors; mode 1 draws an IconButton with
 * CachedLambdas4.playLambda as its content. Both modes skip the group when the low two changed
 * bits are 2 and the composer is skipping.
 */
package app.event.ui;

import app.ui.hero.HeroUiUtils;

import app.ui2.SocialScreenComposables;

import functions.Action;
import functions.ComposeFunction2;

import graphics.BrushColors;

import app.ui.coroutine.IconColors;
import app.ui.coroutine.IconKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import runtime.ListState;

import kotlin.Unit;

/**
 * Composable ({@code Composer, int} → {@code Unit}) drawing either a play/pause icon
 * tinted with a colour read from a state (mode {@code 0}) or an icon button
 * (mode {@code 1}).
 */
public final class PlayPauseContent implements ComposeFunction2 {
    public final int mode;
    public final boolean playing;
    /**
     * Holds the click Action in mode 1 and the ListState of BrushColors in mode 0. Each
     * constructor sets mode and source together, so the casts in invoke match.
     */
    public final Object source;

    /** Mode 1: `(onClick, playing)` — the icon button, enabled while not playing. */
    public PlayPauseContent(Action onClick, boolean playing) {
        this.mode = 1;
        this.source = onClick;
        this.playing = playing;
    }

    @Override
    public final Object invoke(Object composer, Object sum) {
        switch (mode) {
            case 1: {
                Composer c = (Composer) composer;
                int bits = ((Number) sum).intValue();
                if ((bits & 3) != 2 || !((ComposerImpl) c).getSkipping()) {
                    IconColors.IconButton(
                            (Action) source,
                            null,
                            !playing,
                            null,
                            null,
                            null,
                            CachedLambdas4.playLambda,
                            c, 805306368, 506);
                } else {
                    ((ComposerImpl) c).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Only the two constructors set mode, to 0 or 1, so this branch handles mode 0.
            default: {
                Composer c = (Composer) composer;
                int bits = ((Number) sum).intValue();
                if ((bits & 3) != 2 || !((ComposerImpl) c).getSkipping()) {
                    IconKt.Icon(
                            playing ? SocialScreenComposables.playArrowIcon()
                                    : HeroUiUtils.getPauseIcon(),
                            playing ? "Play" : "Pause",
                            null,
                            ((BrushColors) ((ListState) source).getValue()).primary,
                            c,
                            0,
                            4);
                } else {
                    ((ComposerImpl) c).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /** Mode 0: `(playing, themeColorState)` — draws the play/pause glyph. */
    public PlayPauseContent(boolean playing, ListState themeColorState) {
        this.mode = 0;
        this.playing = playing;
        this.source = themeColorState;
    }
}
