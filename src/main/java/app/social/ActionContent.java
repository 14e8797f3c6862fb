/*
 * Stores the seven arguments of one SocialComposables.NavTab call and replays them when invoked as
 * a Function2 whose first argument is the Composer; the second argument is ignored. The fields are
 * final, so every invoke passes the same label, callbacks and flags.
 */
package app.social;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ActionContent implements Function2 {
    public final boolean enabled;
    public final int flags;
    public final String label;
    public final Function0 onClick;
    public final int padding;
    public final String subtitle;
    public final boolean visible;

    public ActionContent(String str, boolean z, boolean z2, String str2, Function0 action, int i, int i2) {
        this.label = str;
        this.enabled = z;
        this.visible = z2;
        this.subtitle = str2;
        this.onClick = action;
        this.padding = i;
        this.flags = i2;
    }

    @Override // functions.ComposeFunction2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // padding | 1 sets bit 0 before updateChangedFlags, so 4 becomes 5 and 0 becomes 1, while
        // flags is forwarded untouched as the last argument.
        SocialComposables.NavTab(this.label, this.enabled, this.visible, this.subtitle, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.padding | 1), this.flags);
        return Unit.INSTANCE;
    }
}
