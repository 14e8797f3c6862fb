/*
 * Zero-argument callback that writes a Boolean into a Compose MutableState. flagIndex picks the
 * value, so one class serves as both the set action and the clear action for the same state.
 */
package app.social;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class SetFlagAction implements Function0 {
    public final int flagIndex;
    public final MutableState flagState;

    public SetFlagAction(int flagIndex, MutableState flagState) {
        this.flagIndex = flagIndex;
        this.flagState = flagState;
    }

    @Override // functions.Action
    public final Object invoke() {
        // Only 0 writes TRUE; every other index, such as 1 or -1, writes FALSE.
        switch (this.flagIndex) {
            case 0:
                this.flagState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                this.flagState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
