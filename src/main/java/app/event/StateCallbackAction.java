/*
 * Function0 that calls a method on the bound EventsViewModel2 and returns Unit: kind 0 calls
 * refreshDate, while 1, 2 and any other value call reload.
 */
package app.event;

import kotlin.jvm.functions.Function0;

public final class StateCallbackAction implements Function0 {
    public final EventsViewModel2 viewModel;
    public final int kind;

    public StateCallbackAction(EventsViewModel2 viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                // This branch calls only refreshDate, not reload.
                this.viewModel.refreshDate();
                break;
            }
            case 1: {
                this.viewModel.reload();
                break;
            }
            case 2: {
                this.viewModel.reload();
                break;
            }
            default: {
                this.viewModel.reload();
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
