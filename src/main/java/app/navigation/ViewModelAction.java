package app.navigation;

public final class ViewModelAction implements dg.a_2 {
    public final int kind;
    public final MainViewModel viewModel;

    public ViewModelAction(MainViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        MainViewModel viewModel = this.viewModel;
        // Only kind 0 launches MainViewModelLaunchLambda. Every other kind, negatives included,
        // calls startBadgeObservers.
        switch (kind) {
            case 0:
                pg.b0_2.v(androidx.lifecycle.o0_2.i(viewModel), null, null, new MainViewModelLaunchLambda(viewModel, null, 1), 3);
                return qf.x_2.a;
            default:
                viewModel.startBadgeObservers();
                return qf.x_2.a;
        }
    }
}
