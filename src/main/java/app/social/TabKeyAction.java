/*
 * Tab selections as no-argument functions that call a two-argument callback with a category and a
 * scope, then return Unit.
 */
package app.social;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TabKeyAction implements Function0 {
    public final int variant;
    public final Function2 callback;

    public TabKeyAction(Function2 callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            // Variants 0 to 2 pick performers with shared, theirs or all, and 3 and 4 pick works
            // with shared or theirs. Any other value, such as 9 or -1, gives works with all.
            case 0:
                this.callback.invoke("performers", "shared");
                break;
            case 1:
                this.callback.invoke("performers", "theirs");
                break;
            case 2:
                this.callback.invoke("performers", "all");
                break;
            case 3:
                this.callback.invoke("works", "shared");
                break;
            case 4:
                this.callback.invoke("works", "theirs");
                break;
            default:
                this.callback.invoke("works", "all");
                break;
        }
        return Unit.INSTANCE;
    }
}
