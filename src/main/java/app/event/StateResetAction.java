/*
 * One action type whose kind picks the value written to a shared state holder. Most kinds write a
 * constant TRUE, FALSE or null, and kind 23 flips the current Boolean. Each invocation does one
 * write and returns qf.x_2.a.
 */
package app.event;

import java.util.List;

import app.ui.common.Saver;
import app.composer.ComposerScreenKt;

// Sets the state to a fixed value, or toggles it, depending on kind.
public final class StateResetAction implements dg.a_2 {
    /**
     * Kinds 0, 9, 10, 19, 24 and 25 write null. Kinds 3, 4, 7, 14, 15, 17, 20, 22, 26 and 28 write
     * TRUE. Kind 23 toggles, and every other value, including any kind above 28 or below 0, writes
     * FALSE through the remaining cases or default.
     */
    public final int kind;
    public final y0.v0_2 state;

    /**
     * The caller must pass a kind matching the intended write; an unlisted kind falls into default
     * and writes FALSE.
     */
    public StateResetAction(int kind, y0.v0_2 state) {
        this.kind = kind;
        this.state = state;
    }

    // Always uses kind 14; the action argument is not used.
    public StateResetAction(dg.a_2 action, y0.v0_2 state) {
        this.kind = 14;
        // The resulting kind 14 writes TRUE on each invocation.
        this.state = state;
    }

    @Override
    public Object invoke() {
        int dispatch = this.kind;
        qf.x_2 unit = qf.x_2.a;
        y0.v0_2 state = this.state;
        // Only kind 23 reads the state; every other case overwrites it without looking at the
        // current value.
        switch (dispatch) {
            case 0:
                List cityKeys = CityPickerKt.majorCityKeys;
                state.setValue(null);
                return unit;
            case 1:
                state.setValue(Boolean.FALSE);
                return unit;
            case 2:
                state.setValue(Boolean.FALSE);
                return unit;
            case 3:
                AlbumDetailIdle albumState = AlbumDetailLoaded.INSTANCE;
                state.setValue(Boolean.TRUE);
                return unit;
            case 4:
                AlbumDetailIdle albumState11 = AlbumDetailLoaded.INSTANCE;
                state.setValue(Boolean.TRUE);
                return unit;
            case 5:
                AlbumDetailIdle albumState111 = AlbumDetailLoaded.INSTANCE;
                state.setValue(Boolean.FALSE);
                return unit;
            case 6:
                AlbumDetailIdle albumState1111 = AlbumDetailLoaded.INSTANCE;
                state.setValue(Boolean.FALSE);
                return unit;
            case 7:
                state.setValue(Boolean.TRUE);
                return unit;
            case 8:
                state.setValue(Boolean.FALSE);
                return unit;
            case 9:
                state.setValue(null);
                return unit;
            case 10:
                state.setValue(null);
                return unit;
            case 11:
                state.setValue(Boolean.FALSE);
                return unit;
            case 12:
                state.setValue(Boolean.FALSE);
                return unit;
            case 13:
                state.setValue(Boolean.FALSE);
                return unit;
            case 14:
                state.setValue(Boolean.TRUE);
                return unit;
            case 15:
                state.setValue(Boolean.TRUE);
                return unit;
            case 16:
                state.setValue(Boolean.FALSE);
                return unit;
            case 17:
                state.setValue(Boolean.TRUE);
                return unit;
            case 18:
                state.setValue(Boolean.FALSE);
                return unit;
            case 19:
                state.setValue(null);
                return unit;
            case 20:
                state.setValue(Boolean.TRUE);
                return unit;
            case 21:
                state.setValue(Boolean.FALSE);
                return unit;
            case 22:
                Saver saver = ComposerScreenKt.stateSaver;
                state.setValue(Boolean.TRUE);
                return unit;
            // Kind 23 needs a non-null Boolean in the state. A null fails on unboxing, and any
            // other type fails on the cast.
            case 23:
                {
                    // toggles the current value
                    state.setValue(!(Boolean) state.getValue());
                    return unit;
                }
            case 24:
                state.setValue(null);
                return unit;
            case 25:
                state.setValue(null);
                return unit;
            case 26:
                state.setValue(Boolean.TRUE);
                return unit;
            case 27:
                state.setValue(Boolean.FALSE);
                return unit;
            case 28:
                state.setValue(Boolean.TRUE);
                return unit;
            // Covers kind 29 and up, negative kinds and any other value not listed above.
            default:
                state.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
