package app.async;

public final class SetFlagAction implements dg.a_2 {
    public final int $$arg;
    public final LibraryViewModel $viewModel$inlined;

    public SetFlagAction(LibraryViewModel libraryViewModel, int i) {
        this.$$arg = i;
        this.$viewModel$inlined = libraryViewModel;
    }

    @Override // dg.a_2
    public final Object invoke() {
        // Both branches call refresh(true), so the value of $$arg never changes the outcome.
        switch (this.$$arg) {
            case 0:
                ((LibraryViewModel) this.$viewModel$inlined).refresh(true);
                return qf.x_2.a;
            default:
                ((LibraryViewModel) this.$viewModel$inlined).refresh(true);
                return qf.x_2.a;
        }
    }
}
