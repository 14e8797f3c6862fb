package app.navigation;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.navigation.NavController;

/** Runs one of two callback flows, chosen by the constructor used. */
public final class ActionInvoker implements Function0 {
    /**
     * Mode 0 comes from the NavController constructor and mode 1 from the Function0 constructor. The
     * types held in first and second depend on the mode, and invoke casts them accordingly.
     */
    public final int mode;
    public final Function0 action;
    public final boolean flag;
    public final Object first;
    public final Object second;

    /** Runs the action, then the first or second follow-up depending on the flag. */
    public ActionInvoker(Function0 action, Function0 action2, Function0 action3, boolean flag) {
        this.mode = 1;
        this.action = action;
        this.flag = flag;
        this.first = action2;
        this.second = action3;
    }

    /** Navigates to the item's route unless the flag is set; otherwise runs the action for the profile item. */
    public ActionInvoker(boolean flag, NavController navController, ActionSheetViewModel actionSheetViewModel, Function0 action) {
        this.mode = 0;
        this.flag = flag;
        this.first = navController;
        this.second = actionSheetViewModel;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
    case 0:
                NavController navController = (NavController) this.first;
                ActionSheetViewModel actionSheetViewModel = (ActionSheetViewModel) this.second;
                // With the flag clear, every item navigates to its route. With it set, only
                // Profile runs the action and every other item does nothing.
                if (!this.flag) {
                    navController.navigate(actionSheetViewModel.route, (kotlin.jvm.functions.Function1) new NavigationAction(navController, 0));
                } else if (actionSheetViewModel == ActionSheetViewModel.Profile) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            default:
                Function0 action = (Function0) this.first;
                Function0 action2 = (Function0) this.second;
                // The main action always runs first, then exactly one follow-up: first when the
                // flag is set, otherwise second.
                this.action.invoke();
                if (this.flag) {
                    action.invoke();
                } else {
                    action2.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
