/*
 * Restartable wrapper that re-invokes RegionPickerKt.SelectionIndicator with the captured visible
 * and enabled flags.
 */
package app.event.ui;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

/**
 * Thin shell that forwards to {@link RegionPicker#SelectionIndicator} with the two
 * captured flags.
 */
public final class StatusContent implements Function2 {
    public final boolean visible;
    public final boolean enabled;
    public final int flags;

    public StatusContent(int flags, boolean visible, boolean enabled) {
        this.visible = visible;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        // The captured flags, with bit 1 set, are normalised by updateChangedFlags; the incoming
        // changed value is unboxed but unused. The constructor takes flags as its first argument.
        int mask = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        RegionPickerKt.SelectionIndicator(visible, enabled, c, mask);
        return Unit.INSTANCE;
    }
}
