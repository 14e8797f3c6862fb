package app.social;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * Captures the EventPill arguments so the call can be replayed as a two-argument composable. obj2
 * is ignored.
 */
public final class SocialItemContent implements Function2 {
    public final boolean enabled;
    public final int flags;
    public final long count;
    public final ImageVector icon;
    public final Function0 onClick;
    public final int padding;
    public final Modifier modifier;
    public final String title;

    public SocialItemContent(String str, ImageVector imageVector, long j, Modifier modifier, boolean z, Function0 action, int i, int i2) {
        this.title = str;
        this.icon = imageVector;
        this.count = j;
        this.modifier = modifier;
        this.enabled = z;
        this.onClick = action;
        this.padding = i;
        this.flags = i2;
    }

    @Override // functions.ComposeFunction2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // padding | 1 forces bit 0 on before updateChangedFlags, so 6 becomes 7. flags goes
        // through unchanged as the last argument.
        SocialComposables.EventPill(this.title, this.icon, this.count, this.modifier, this.enabled, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.padding | 1), this.flags);
        return Unit.INSTANCE;
    }
}
