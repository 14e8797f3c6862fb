/*
 * Restartable wrapper that re-invokes UiComponentsKt.PillButton with the label, click Action, two
 * long size values, TextStyle and changed flags captured at construction.
 */
package app.event.ui;

import viewmodel.TextStyle;

import app.ui3.UiComponentsKt;

import functions.Action;
import functions.ComposeFunction2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import runtime.ComposeStateHelper;

/**
 * Composable ({@code Composer, int} → {@code Unit}) that calls
 * {@code UiComponentsKt.PillButton} with the captured label, onClick, sizes and style.
 */
public final class TextContent implements ComposeFunction2 {
    public final String label;
    public final Action onClick;
    /**
     * width and height are passed as raw long values, in the same order PillButton receives them.
     */
    public final long width;
    public final long height;
    public final TextStyle style;
    public final int flags;

    public TextContent(String label, Action onClick, long width, long height,
                       TextStyle style, int flags) {
        this.label = label;
        this.onClick = onClick;
        this.width = width;
        this.height = height;
        this.style = style;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).getClass();
        // Bit 1 is ORed into the captured flags before updateChangedFlags, so flags 4 becomes 5;
        // the changed argument is only cast to Integer.
        int mask = ComposeStateHelper.updateChangedFlags(flags | 1);
        UiComponentsKt.PillButton(
                label, onClick, width, height, style, c, mask);
        return Unit.INSTANCE;
    }
}
