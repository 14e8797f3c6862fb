/*
 * Turns a kind code, a text and an action into a two-argument callback. The callback casts its
 * first argument to a Composer, passes the text and action to one of four composables, and returns
 * Unit.
 */
package app.badge;

import dg.Action;
import dg.Function2;
import y0.Composer;
import y0.ComposeStateHelper;
import app.ui.common.ComposeHelpers;
import app.search.ui.SearchComponentsKt;
import qf.Unit;

public final class TextCallback implements Function2 {
    public final int kind;
    public final Action action;
    public final String text;

    @Override
    public final Object invoke(Object obj, Object second) {
        // Kinds 0, 1 and 2 pick their own composable; any other value, negatives included, shows
        // the search error message.
        switch(this.kind) {
            case 0:
                CollectionComponents.SeeAllRow(this.text, this.action, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 1:
                ComposeHelpers.ErrorMessage(this.text, this.action, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 2:
                SearchComponentsKt.historyRow(this.text, this.action, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            default:
                SearchComponentsKt.errorMessage(this.text, this.action, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
        }

        return Unit.INSTANCE;
    }

    /**
     * The kind comes from the fourth argument, i2; the text and action go straight into their
     * fields.
     */
    public TextCallback(String str, Action action, int i, int i2) {
        this.kind = i2;
        this.text = str;
        this.action = action;
    }

}
