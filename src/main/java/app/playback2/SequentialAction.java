/*
 * Runs viewModel.reset() and then the stored next action, returning kotlin.Unit.INSTANCE.
 */
package app.playback2;

public final class SequentialAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final RecordingsViewModel viewModel;
    public final kotlin.jvm.functions.Function0 next;

    public SequentialAction(RecordingsViewModel recordingsViewModel, kotlin.jvm.functions.Function0 action, int kind) {
        this.kind = kind;
        this.viewModel = recordingsViewModel;
        this.next = action;
    }

    public final Object invoke() {
        // All three branches are identical, so kind never changes behaviour. reset always runs
        // before next, and if reset throws, next does not run.
        switch (this.kind) {
            case 0:
                this.viewModel.reset();
                this.next.invoke();
                break;
            case 1:
                this.viewModel.reset();
                this.next.invoke();
                break;
            default:
                this.viewModel.reset();
                this.next.invoke();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
