package app.async;

public final class SetFlagAction implements kotlin.jvm.functions.Function0 {
    public final int $$arg;
    public final LibraryViewModel $viewModel$inlined;

    public SetFlagAction(LibraryViewModel libraryViewModel, int i) {
        this.$$arg = i;
        this.$viewModel$inlined = libraryViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches call refresh(true), so the value of $$arg never changes the outcome.
        switch (this.$$arg) {
            case 0:
                this.$viewModel$inlined.refresh(true);
                return kotlin.Unit.INSTANCE;
            default:
                this.$viewModel$inlined.refresh(true);
                return kotlin.Unit.INSTANCE;
        }
    }
}
