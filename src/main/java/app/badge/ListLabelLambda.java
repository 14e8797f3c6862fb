/*
 * Captures a list and a label and, when invoked with a composer, hands both to one of five
 * LiveStatus render functions chosen by kind: header, body, footer, row, or empty for every other
 * value.
 */
package app.badge;

import app.status.LiveStatus;

import java.util.ArrayList;

public final class ListLabelLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * The list is held by reference, so any change made to it before invoke is what the render
     * call receives.
     */
    public final ArrayList items;
    public final String label;

    public ListLabelLambda(ArrayList items, String label, int flag, int kind) {
        this.kind = kind;
        this.items = items;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (kind) {
            case 0:
                LiveStatus.renderHeader(this.items, this.label, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            case 1:
                LiveStatus.renderBody(this.items, this.label, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            case 2:
                LiveStatus.renderFooter(this.items, this.label, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            case 3:
                LiveStatus.renderRow(this.items, this.label, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            // Negative kinds and kinds above 3 all render the empty state.
            default:
                LiveStatus.renderEmpty(this.items, this.label, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
