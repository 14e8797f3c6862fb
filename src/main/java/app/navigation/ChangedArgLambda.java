/*
 * Replays one of two composable calls with captured flag words when invoked with a composer. The
 * first constructor takes kind from the caller, and kinds 0 to 3 all run the same
 * StartupScreen.RootContent call with the stored view model. The second constructor fixes kind 4,
 * which renders HeroUiUtils.PageIndicator with a stored modifier. state holds the view model or
 * the modifier, depending on which constructor ran.
 */
package app.navigation;

import app.ui.hero.HeroUiUtils;

public final class ChangedArgLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object state;
    public final int changed;
    public final int defaults;
    /**
     * Set only by the page-indicator constructor. After the view-model constructor it keeps the
     * int default of 0.
     */
    private int flag;

    /**
     * Any kind from 0 to 3 behaves identically here. A kind of 4 or more sends this instance to
     * the default branch, which casts state to Modifier.
     */
    public ChangedArgLambda(RootViewModel rootViewModel, int changed, int defaults, int kind) {
        this.kind = kind;
        this.state = rootViewModel;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Fixes kind 4 and stores the modifier in the same state field the view-model constructor
     * uses.
     */
    public ChangedArgLambda(int changed, int defaults, androidx.compose.ui.Modifier modifier, int flag) {
        this.kind = 4;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
        this.state = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Kinds 0 to 3 differ only in their case label. Each sets the low bit of changed before
        // updateChangedFlags and forwards defaults unchanged, so changed 0 and defaults 2 yield
        // updateChangedFlags(1) and 2.
        switch (kind) {
            case 0: {
                RootViewModel viewModel = (RootViewModel) state;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                StartupScreen.RootContent(viewModel, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                RootViewModel viewModel = (RootViewModel) state;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                StartupScreen.RootContent(viewModel, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                RootViewModel viewModel = (RootViewModel) state;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                StartupScreen.RootContent(viewModel, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                RootViewModel viewModel = (RootViewModel) state;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                StartupScreen.RootContent(viewModel, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return kotlin.Unit.INSTANCE;
            }
            // Reached for kind 4 and for any negative or unlisted kind.
            default: {
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) state;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Unlike kinds 0 to 3, the mask is built from the stored flag or-ed with 1, while changed and defaults
                // go in as PageIndicator's first two arguments.
                int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flag | 1);
                HeroUiUtils.PageIndicator(changed, defaults, modifier, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
