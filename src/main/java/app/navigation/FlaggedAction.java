package app.navigation;

import app.subscription.ScreensKt;
import function.Action;
import function.ComposeFunction2;
import screens.ScreenEffects;
import ui.ModifierCompanion;
import nav.NavController;
import lang.Unit;
import runtime.Composer;
import runtime.ComposeStateHelper;

/**
 * Kind 0 renders MainNavHost from a NavController. Kind 1 renders CollectionsSection, with target
 * used as a second Action.
 */
public final class FlaggedAction implements ComposeFunction2 {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final boolean otherFlag;
    public final Action action;

    /**
     * The changed argument is dropped. invoke always computes updateChangedFlags(1).
     */
    public FlaggedAction(boolean flag, boolean otherFlag, Action action, Action target, int changed) {
        this.kind = 1;
        this.flag = flag;
        this.otherFlag = otherFlag;
        this.action = action;
        this.target = target;
    }

    public FlaggedAction(NavController navController, boolean flag, boolean otherFlag, Action action, int changed) {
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
                changed = ComposeStateHelper.updateChangedFlags(1);
                ScreenEffects.MainNavHost(navController, this.flag, this.otherFlag, this.action, composer, changed);
                break;
            default:
                Action targetAction = (Action) this.target;
                Composer composer2 = (Composer) obj;
                changed = ComposeStateHelper.updateChangedFlags(1);
                // It always passes ModifierCompanion.INSTANCE, since no modifier is captured.
                ScreensKt.CollectionsSection(this.flag, this.otherFlag, this.action, targetAction, ModifierCompanion.INSTANCE, composer2, changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
