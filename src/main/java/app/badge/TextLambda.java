/*
 * Passes one stored string to a text composable when invoked: kind 0 shows it through
 * CollectionComponents.EmptyMessage and every other kind through
 * EventDetailComposablesKt.LanguageLabel.
 */
package app.badge;

import app.ui.event.EventDetailComposablesKt;

public final class TextLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String text;
    public final int changed;

    public TextLambda(String text, int changed, int kind) {
        this.kind = kind;
        this.text = text;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        int changed = this.changed;
        String text = this.text;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        Integer changedValue = (Integer) changedArg;
        // Both branches set the low bit of the stored changed value before updateChangedFlags, so
        // 0 becomes 1 and 6 becomes 7. The incoming changed argument is only dereferenced, so null
        // throws, and its value is never used.
        switch (kind) {
            case 0:
                changedValue.getClass();
                CollectionComponents.EmptyMessage(text, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return kotlin.Unit.INSTANCE;
            default:
                changedValue.intValue();
                EventDetailComposablesKt.LanguageLabel(text, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
