/*
 * Calls a(...) on the action and then sets a boolean state to true when invoked with no arguments.
 * Kind 0 calls a(0) and writes Boolean.TRUE into the state directly. Every other kind calls a(9)
 * and goes through NowPlayingMenuStyle.setBooleanState.
 */
package app.actions;

import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class ToggleAction implements kotlin.jvm.functions.Function0 {

    public final MutableState flag;
    public final z1.a_2 action;

    public ToggleAction(z1.a_2 action, MutableState flag, int kind) {
        this.kind = kind;
        this.action = action;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((z1.b_2) this.action).a(0);

                MutableState state = this.flag;
                Boolean value = Boolean.TRUE;

                state.setValue(value);

                return Unit.INSTANCE;
            // Every kind other than 0 takes this path; the state is set only after a(9) returns.
            default:
                ((z1.b_2) this.action).a(9);

                NowPlayingMenuStyle.setBooleanState(this.flag, true);

                return Unit.INSTANCE;
        }
    }

    public final int kind;
}
