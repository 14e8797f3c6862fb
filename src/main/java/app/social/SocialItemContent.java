/*
 * Stores the eight arguments of one SocialComposables.EventPill call and replays them when invoked
 * as a Function2 whose first argument is the Composer; the second argument is ignored. The title,
 * icon, iconTint, modifier, showDot and onClick go through as stored, followed by the Composer,
 * the adjusted changed value and defaults.
 */
package app.social;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class SocialItemContent implements Function2 {
    public final boolean showDot;
    public final int defaults;
    public final long iconTint;
    public final ImageVector icon;
    public final Function0 onClick;
    public final int changed;
    public final Modifier modifier;
    public final String title;

    /**
     * iconTint is a primitive long and is held by value. The icon, modifier and onClick are held
     * as references, so every invoke passes those same objects.
     */
    public SocialItemContent(String title, ImageVector icon, long iconTint, Modifier modifier, boolean showDot, Function0 onClick, int changed, int defaults) {
        this.title = title;
        this.icon = icon;
        this.iconTint = iconTint;
        this.modifier = modifier;
        this.showDot = showDot;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // functions.ComposeFunction2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // changed | 1 forces bit 0 on before updateChangedFlags, so 6 becomes 7. defaults goes
        // through unchanged as the last argument.
        SocialComposables.EventPill(this.title, this.icon, this.iconTint, this.modifier, this.showDot, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
