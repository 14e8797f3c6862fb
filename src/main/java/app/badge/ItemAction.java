/*
 * Makes a BadgePouch call again with its captured values: two lists, an Integer, a String, a
 * no-argument action, a one-argument callback, a Modifier and the changed and defaults ints. The
 * kind 0 branch and the default branch make the identical call, so kind does not change the
 * result. invoke casts its first argument to Composer and returns kotlin.Unit.
 */
package app.badge;

import java.util.List;

public final class ItemAction implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final List items;
    public final Integer number;
    public final String text;
    public final kotlin.jvm.functions.Function0 action;
    public final kotlin.jvm.functions.Function1 callback;
    public final List otherItems;
    public final androidx.compose.ui.Modifier modifier;
    public final int changed;
    public final int defaults;

    /**
     * Parameter order matches BadgePouch's, except that the two ints come after the Modifier and
     * the kind is the last argument.
     */
    public ItemAction(List list, Integer num, String str, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function1 function1, List list2, androidx.compose.ui.Modifier modifier, int i2, int i3, int i4) {
        this.kind = i4;
        this.items = list;
        this.number = num;
        this.text = str;
        this.action = action;
        this.callback = function1;
        this.otherItems = list2;
        this.modifier = modifier;
        this.changed = i2;
        this.defaults = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                // Only changed is OR-ed with 1, so changed 6 becomes 7, while defaults is passed
                // unchanged as the final argument.
                BadgePouchKt.BadgePouch(this.items, this.number, this.text, this.action, this.callback, this.otherItems, this.modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                break;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                BadgePouchKt.BadgePouch(this.items, this.number, this.text, this.action, this.callback, this.otherItems, this.modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
