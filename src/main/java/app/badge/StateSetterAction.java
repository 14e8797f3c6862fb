/*
 * Zero-argument handler that writes to a MutableState and then runs a follow-up action, so an
 * action that reads the state already sees the new value. Kind 0 sets the state to null, and kinds
 * 1 to 3 hand it to AlbumDetailKt.setFlag with false. Kinds 4 to 9 set Boolean.FALSE, and any
 * other kind sets Boolean.TRUE. Every path returns kotlin.Unit.
 */
package app.badge;

import app.events.AlbumDetailKt;

public final class StateSetterAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 action;
    public final androidx.compose.runtime.MutableState state;

    public StateSetterAction(kotlin.jvm.functions.Function0 action, androidx.compose.runtime.MutableState state, int i2) {
        this.kind = i2;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(null);
                this.action.invoke();
                break;
            case 1:
                // Goes through AlbumDetailKt.setFlag rather than setValue, so what reaches the
                // state depends on that helper.
                AlbumDetailKt.setFlag(this.state, false);
                this.action.invoke();
                break;
            case 2:
                AlbumDetailKt.setFlag(this.state, false);
                this.action.invoke();
                break;
            case 3:
                AlbumDetailKt.setFlag(this.state, false);
                this.action.invoke();
                break;
            case 4:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 5:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 6:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 7:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 8:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            case 9:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                break;
            default:
                // The only branch that sets TRUE; kinds 10 and above all land here.
                this.state.setValue(Boolean.TRUE);
                this.action.invoke();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
