/*
 * Holds the arguments for one of two composable calls and replays that call when invoked with a
 * composer. State 0 re-runs BadgePouchKt.BadgeIcon, and any other state re-runs
 * FavoritesUiKt.FavoritePerformerCard. Each constructor fixes state and fills the shared Object
 * fields, so invoke casts them back to the types that constructor accepted.
 */
package app.badge;

import com.ixrolin.xiang.data.dto.BadgeDto;
import com.ixrolin.xiang.data.dto.FavoritePerformerDto;

// Restart lambda shared by two composables; state selects which one is invoked again.
public final class BadgeCallDispatcher
        implements app.functions.ComposeFunction2 {
    /**
     * Set to 0 by the BadgeDto overload and to 1 by the FavoritePerformerDto overload; invoke
     * sends every nonzero value to the card branch.
     */
    public final int state;
    public final Object firstArg;
    public final float floatArg;
    public final Object secondArg;
    /**
     * Both branches OR this with 1 before passing it to nextChangedFlags, while secondInt goes to
     * the target unchanged.
     */
    public final int firstInt;
    public final int secondInt;

    public BadgeCallDispatcher(BadgeDto firstArg, float floatArg, app.modifier.Modifier secondArg, int firstInt, int secondInt) {
        this.state = 0;
        this.firstArg = firstArg;
        this.floatArg = floatArg;
        this.secondArg = secondArg;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (state) {
            case 0: {
                BadgeDto firstArg = (BadgeDto) this.firstArg;
                app.modifier.Modifier secondArg = (app.modifier.Modifier) this.secondArg;
                // changedArg is only checked and never used: the next line's cast throws
                // ClassCastException for a non-Integer, and getClass throws NullPointerException
                // for null.
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changedFlags = app.runtime.ComposeStateHelper.nextChangedFlags(this.firstInt | 1);
                BadgePouchKt.BadgeIcon(firstArg, this.floatArg, secondArg, composer, changedFlags, this.secondInt);
                break;
            }
            default: {
                FavoritePerformerDto firstArg = (FavoritePerformerDto) this.firstArg;
                app.functions.Function1 secondArg = (app.functions.Function1) this.secondArg;
                // Same check as the badge branch, but the call passes the Function1 before
                // floatArg, while BadgeIcon takes floatArg before its Modifier.
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changedFlags = app.runtime.ComposeStateHelper.nextChangedFlags(this.firstInt | 1);
                app.favorites.ui.FavoritesUiKt.FavoritePerformerCard(firstArg, secondArg, this.floatArg, composer, changedFlags, this.secondInt);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public BadgeCallDispatcher(FavoritePerformerDto firstArg, app.functions.Function1 secondArg, float floatArg, int firstInt, int secondInt) {
        this.state = 1;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.floatArg = floatArg;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }
}
