package app.async;

public final class SetFlagAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final LibraryViewModel viewModel;

    public SetFlagAction(LibraryViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches call refresh(true), so the value of kind never changes the outcome.
        switch (this.kind) {
            case 0:
                this.viewModel.refresh(true);
                return kotlin.Unit.INSTANCE;
            default:
                this.viewModel.refresh(true);
                return kotlin.Unit.INSTANCE;
        }
    }
}
