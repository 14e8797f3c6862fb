/*
 * Captures the nine arguments of one CommentEditor call and repeats that call with the same values
 * on every invoke, using the Composer passed as the first argument.
 */
package app.actions;

import app.timeline.Visibility;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

public final class NineArgComposable implements Function2 {
    public final String label;
    public final Function1 leadingIcon;
    public final Visibility model;
    public final Function1 trailingIcon;
    public final boolean enabled;
    public final Function0 onTap;
    public final Function0 onLongTap;
    public final Modifier shape;
    public final int changedFlags;

    public NineArgComposable(String label, Function1 leadingIcon, Visibility model, Function1 trailingIcon, boolean enabled, Function0 onTap, Function0 onLongTap, Modifier shape, int changedFlags) {
        this.label = label;
        this.leadingIcon = leadingIcon;
        this.model = model;
        this.trailingIcon = trailingIcon;
        this.enabled = enabled;
        this.onTap = onTap;
        this.onLongTap = onLongTap;
        this.shape = shape;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Number) changedValue).intValue();
        // Only changedFlags is altered: its lowest bit is set before updateChangedFlags, so 0
        // becomes 1 and 3 stays 3. The second invoke argument is cast to Number and ignored, so a
        // null or non-number value still throws.
        CommentEditorKt.CommentEditor(this.label, this.leadingIcon, this.model, this.trailingIcon, this.enabled, this.onTap, this.onLongTap, this.shape, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
