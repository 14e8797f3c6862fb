/*
 * Action bound to an EventDetailViewModel: each invoke builds one coroutine block and passes it,
 * with androidx.lifecycle.o0_2.i of the view model, to pg.b0_2.v, then returns qf.x_2.a. Kind 0
 * uses CoroutineBlocks with interested, kind 1 uses CoroutineBlocks with attended, and any other
 * kind uses an EventDetailCoroutine.
 */
package app.event;

import app.callbacks.CoroutineBlocks;
import dg.a_2;

public final class ViewModelLaunchAction implements a_2 {
    public final EventDetailViewModel viewModel;
    public final int kind;

    public ViewModelLaunchAction(EventDetailViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                EventDetailViewModel vm = (EventDetailViewModel) this.viewModel;
                pg.b0_2.v(
                        androidx.lifecycle.o0_2.i(vm),
                        null,
                        null,
                        new CoroutineBlocks(vm, "interested", null, 10),
                        3
                );
                break;
            }
            case 1: {
                EventDetailViewModel vm = (EventDetailViewModel) this.viewModel;
                pg.b0_2.v(
                        androidx.lifecycle.o0_2.i(vm),
                        null,
                        null,
                        new CoroutineBlocks(vm, "attended", null, 10),
                        3
                );
                break;
            }
            default: {
                EventDetailViewModel vm = (EventDetailViewModel) this.viewModel;
                pg.b0_2.v(
                        androidx.lifecycle.o0_2.i(vm),
                        null,
                        null,
                        new EventDetailCoroutine(vm, null, 0),
                        3
                );
                break;
            }
        }
        return qf.x_2.a;
    }
}
