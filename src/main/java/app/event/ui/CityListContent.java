/*
 * Restartable wrapper that re-invokes RegionPickerKt.RegionPickerContent with the city list,
 * selection, expanded set, callbacks, modifier and enabled flag captured at construction.
 */
package app.event.ui;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import androidx.compose.ui.Modifier;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

/**
 * Composable ({@code Composer, int} → {@code Unit}) that calls
 * {@code RegionPicker.RegionPickerContent} with the captured arguments.
 */
public final class CityListContent implements Function2 {
    /**
     * cities and expanded are passed through exactly as given; nothing here copies them.
     */
    public final List cities;
    public final PlaylistSelection selected;
    public final Set expanded;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final Modifier modifier;
    public final boolean enabled;
    /**
     * Changed flags from the original call; invoke reuses these instead of the argument it
     * receives.
     */
    public final int flags;

    public CityListContent(List cities, PlaylistSelection selected, Set expanded,
            Function1 onSelect, Function1 onDismiss, Modifier modifier, boolean enabled, int flags) {
        this.cities = cities;
        this.selected = selected;
        this.expanded = expanded;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).getClass();
        // ORs in bit 1 before normalising with updateChangedFlags, so flags 6 becomes 7. The
        // changed argument is only cast to Integer, and its value is ignored.
        int mask = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        RegionPickerKt.RegionPickerContent(
                cities, selected, expanded, onSelect, onDismiss, modifier, enabled, c, mask);
        return Unit.INSTANCE;
    }
}
