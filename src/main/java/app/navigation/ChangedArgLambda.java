package app.navigation;

import app.ui.hero.HeroUiUtils;

/**
 * Each kind re-runs one composable with the stored masks. changedArg is only cast to Integer, so
 * null or a non-Integer throws, and its value is not used.
 */
public final class ChangedArgLambda implements dg.e_2 {
    public final int kind;
    public final Object state;
    public final int changed;
    public final int defaults;

    public ChangedArgLambda(RootViewModel rootViewModel, int changed, int defaults, int kind) {
        this.kind = kind;
        this.state = rootViewModel;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * This constructor always sets kind 4 and keeps the modifier in state.
     */
    public ChangedArgLambda(int changed, int defaults, k1.q_2 modifier, int flag) {
        this.kind = 4;
        this.changed = changed;
        this.defaults = defaults;
        this.state = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        int defaults = this.defaults;
        int changed = this.changed;
        Object state = this.state;
        switch (kind) {
            // Kinds 0 to 3 are identical: each renders RootContent with the stored changed mask
            // or-ed with 1 and defaults passed unchanged.
            case 0: {
                RootViewModel viewModel = (RootViewModel) state;
                y0.o_2 composer = (y0.o_2) composerArg;
                ((Integer) changedArg).intValue();
                StartupScreen.RootContent(viewModel, composer, y0.e_2.Z(changed | 1), defaults);
                return qf.x_2.a;
            }
            case 1: {
                RootViewModel viewModel = (RootViewModel) state;
                y0.o_2 composer = (y0.o_2) composerArg;
                ((Integer) changedArg).intValue();
                StartupScreen.RootContent(viewModel, composer, y0.e_2.Z(changed | 1), defaults);
                return qf.x_2.a;
            }
            case 2: {
                RootViewModel viewModel = (RootViewModel) state;
                y0.o_2 composer = (y0.o_2) composerArg;
                ((Integer) changedArg).intValue();
                StartupScreen.RootContent(viewModel, composer, y0.e_2.Z(changed | 1), defaults);
                return qf.x_2.a;
            }
            case 3: {
                RootViewModel viewModel = (RootViewModel) state;
                y0.o_2 composer = (y0.o_2) composerArg;
                ((Integer) changedArg).intValue();
                StartupScreen.RootContent(viewModel, composer, y0.e_2.Z(changed | 1), defaults);
                return qf.x_2.a;
            }
            default: {
                k1.q_2 modifier = (k1.q_2) state;
                y0.o_2 composer = (y0.o_2) composerArg;
                ((Integer) changedArg).intValue();
                // Unlike kinds 0 to 3, the mask is built from 1 alone, while changed and defaults
                // go in as PageIndicator's first two arguments.
                int updatedFlags = y0.e_2.Z(1);
                HeroUiUtils.PageIndicator(changed, defaults, modifier, composer, updatedFlags);
                return qf.x_2.a;
            }
        }
    }
}
