/*
 * Holds the arguments for one of two composables and calls that composable when Compose invokes
 * this lambda with a Composer. Each constructor fixes kind together with what target holds, so the
 * cast of target in invoke always matches.
 */
package app.navigation;

import app.subscription.ScreensKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import screens.ScreenEffects;
import ui.ModifierCompanion;
import androidx.navigation.NavController;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

/**
 * Kind 0 renders MainNavHost from a NavController. Kind 1 renders CollectionsSection, with target
 * used as a second Function0.
 */
public final class FlaggedAction implements Function2 {
    public final int kind;
    /**
     * Holds a NavController for kind 0 and a Function0 for kind 1; it is typed Object so one field
     * serves both.
     */
    public final Object target;
    public final boolean flag;
    public final boolean otherFlag;
    public final Function0 action;

    /**
     * flag and otherFlag reach CollectionsSection in this order, followed by action and then
     * target.
     */
    public FlaggedAction(boolean flag, boolean otherFlag, Function0 action, Function0 target, int changed) {
        this.kind = 1;
        this.flag = flag;
        this.otherFlag = otherFlag;
        this.action = action;
        this.target = target;
    }

    /**
     * flag and otherFlag reach MainNavHost in the same order, after the NavController.
     */
    public FlaggedAction(NavController navController, boolean flag, boolean otherFlag, Function0 action, int changed) {
        this.kind = 0;
        this.target = navController;
        this.flag = flag;
        this.otherFlag = otherFlag;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changed;
        switch (this.kind) {
            case 0:
                NavController navController = (NavController) this.target;
                Composer composer = (Composer) obj;
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                ScreenEffects.MainNavHost(navController, this.flag, this.otherFlag, this.action, composer, changed);
                break;
            default:
                Function0 targetAction = (Function0) this.target;
                Composer composer2 = (Composer) obj;
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                // A fixed ModifierCompanion.INSTANCE is passed as the modifier; callers of this
                // class cannot supply one.
                ScreensKt.CollectionsSection(this.flag, this.otherFlag, this.action, targetAction, ModifierCompanion.INSTANCE, composer2, changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
