/*
 * Restartable wrapper that re-invokes PlayerComponents.playbackContent with a PlaybackState, a
 * ColorScheme, three Actions and a Modifier captured at construction.
 */
package app.event.ui;

import app.music.playback.ColorScheme;
import app.music.playback.PlaybackState;

import app.ui.player.PlayerComponents;

import functions.Action;
import functions.ComposeFunction2;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import runtime.ComposeStateHelper;

/**
 * Composable ({@code Composer, int} → {@code Unit}) that calls
 * {@code PlayerComponents.playbackContent} with the captured arguments.
 */
public final class SectionContent implements ComposeFunction2 {
    /**
     * Selects a branch in invoke. Both branches make the identical playbackContent call, so every
     * value gives the same output.
     */
    public final int kind;
    public final PlaybackState contentState;
    public final ColorScheme onAction;
    public final Action onCollapse;
    public final Action onExpand;
    public final Action onDismiss;
    public final Modifier shape;
    /**
     * Changed flags of the original call, reused on each invocation in place of the incoming
     * changed argument.
     */
    public final int flags;

    public SectionContent(PlaybackState contentState, ColorScheme onAction, Action onCollapse,
            Action onExpand, Action onDismiss, Modifier shape, int flags, int kind) {
        this.kind = kind;
        this.contentState = contentState;
        this.onAction = onAction;
        this.onCollapse = onCollapse;
        this.onExpand = onExpand;
        this.onDismiss = onDismiss;
        this.shape = shape;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: {
                Composer c = (Composer) composer;
                ((Integer) changed).getClass();
                // Sets bit 1 of the captured flags and normalises them with updateChangedFlags, so
                // flags 0 becomes 1 before normalising. The incoming changed value is cast to
                // Integer but otherwise ignored.
                int mask = ComposeStateHelper.updateChangedFlags(flags | 1);
                // Arguments go through in constructor order, with the composer and mask last.
                PlayerComponents.playbackContent(contentState, onAction, onCollapse, onExpand, onDismiss, shape, c, mask);
                return Unit.INSTANCE;
            }
            default: {
                Composer c = (Composer) composer;
                ((Integer) changed).getClass();
                int mask = ComposeStateHelper.updateChangedFlags(flags | 1);
                PlayerComponents.playbackContent(contentState, onAction, onCollapse, onExpand, onDismiss, shape, c, mask);
                return Unit.INSTANCE;
            }
        }
    }
}
