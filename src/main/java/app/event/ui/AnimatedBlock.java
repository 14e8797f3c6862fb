/*
 * Captures an alpha, delay and modifier, and when Compose invokes it, renders
 * UiComponents.AmbientGlow with them.
 */
package app.event.ui;

import app.ui2.UiComponents;

import functions.ComposeFunction2;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import runtime.ComposeStateHelper;

/**
 * Composable ({@code Composer, int} → {@code Unit}) that calls
 * {@code UiComponents.AmbientGlow} with the captured alpha, delay and modifier.
 */
public final class AnimatedBlock implements ComposeFunction2 {
    public final long delay;
    public final Modifier modifier;
    public final float alpha;

    public AnimatedBlock(float alpha, int i, long delay, Modifier modifier) {
        this.delay = delay;
        this.modifier = modifier;
        this.alpha = alpha;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).getClass();
        // The mask is always updateChangedFlags(433). The incoming changed value is only cast to
        // Integer, so a non-Integer argument throws ClassCastException, but its value never
        // affects the call.
        int mask = ComposeStateHelper.updateChangedFlags(433);
        UiComponents.AmbientGlow(alpha, mask, delay, modifier, c);
        return Unit.INSTANCE;
    }
}
