/*
 * Wraps an Action and a Modifier, and depending on kind renders either a toggle or a long-press
 * hint banner with them.
 */
package app.event.ui;

import app.social.LongPressHint;

import app.ui2.ToggleComponents;

import functions.Action;
import functions.ComposeFunction2;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import runtime.ComposeStateHelper;

/**
 * Composable ({@code Composer, int} → {@code Unit}) body that calls either:
 *  <ul>
 *    <li>{@link ToggleComponents#Toggle} ({@code kind=0}), or</li>
 *    <li>{@link LongPressHint#HintBanner} (any other {@code kind}).</li>
 *  </ul>
 */
public final class SwitchContent implements ComposeFunction2 {
    /**
     * Only 0 selects ToggleComponents.Toggle; every other value selects LongPressHint.HintBanner.
     */
    public final int kind;
    public final Action action;
    public final Modifier modifier;

    public SwitchContent(Action action, Modifier modifier, int flags, int kind) {
        this.kind = kind;
        this.action = action;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int selector = kind;
        Composer c = (Composer) composer;
        ((Integer) changed).getClass();
        switch (selector) {
            case 0: {
                // Each branch passes its own fixed constant to updateChangedFlags, 1 here and 49
                // for the banner. The incoming changed value is cast to Integer and otherwise
                // unused.
                int mask = ComposeStateHelper.updateChangedFlags(1);
                ToggleComponents.Toggle(action, modifier, c, mask);
                break;
            }
            default: {
                int mask = ComposeStateHelper.updateChangedFlags(49);
                LongPressHint.HintBanner(action, modifier, c, mask);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
