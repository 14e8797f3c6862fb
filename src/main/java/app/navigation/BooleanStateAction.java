/*
 * A zero-argument callback that, when invoked, writes into one Compose MutableState according to
 * kind. It can clear the state to null, set it true or false, flip its Boolean, or pass it with a
 * fixed Boolean to an applyState helper on AlbumDetailKt, EventTopBar or NowPlayingMenuStyle.
 * Every branch returns Unit.INSTANCE, as a Kotlin Function0 returning Unit must.
 */
package app.navigation;

import android.content.Context;

import app.actions.NowPlayingMenuStyle;
import app.actions.TrackRowComponents;
import app.curated.WorkDetailViewModel;
import app.event.CityPickerKt;
import app.events.AlbumDetailKt;
import app.events.EventTopBar;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

import java.util.List;

public final class BooleanStateAction implements Function0 {
    /**
     * Fixed at construction. Many kinds share an effect: for example, 1, 2, 4 and 12 all set
     * false, and 3, 5 and 17 all set true.
     */
    public final int kind;
    public final MutableState state;

    /**
     * kind is not range-checked; out-of-range values are accepted and take the default branch.
     */
    public BooleanStateAction(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 6 store null, so readers of this state must accept null as well as a
                // Boolean, and a later kind 7 or 20 on the same state would then fail.
                state.setValue(null);
                return Unit.INSTANCE;
            case 1:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 3:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 4:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 6:
                state.setValue(null);
                return Unit.INSTANCE;
            case 7:
                // Reads, then writes. The current value must be a non-null Boolean: a null value
                // makes unboxing throw NullPointerException, and a non-Boolean value makes the
                // cast throw ClassCastException. True becomes false and false becomes true.
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return Unit.INSTANCE;
            case 8:
                // Kinds 8 to 11 and 14 write nothing here; they hand the state and a fixed flag to
                // the named helper.
                AlbumDetailKt.applyState(state, true);
                return Unit.INSTANCE;
            case 9:
                AlbumDetailKt.applyState(state, false);
                return Unit.INSTANCE;
            case 10:
                EventTopBar.applyState(state, true);
                return Unit.INSTANCE;
            case 11:
                EventTopBar.applyState(state, false);
                return Unit.INSTANCE;
            case 12:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 13: {
                int rowKind = TrackRowComponents.defaultRowKind;
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 14:
                NowPlayingMenuStyle.applyState(state, false);
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 16: {
                int noFlags = NowPlayingMenuStyle.NO_FLAGS;
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 17:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 18:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 19:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 20:
                // The same flip as kind 7, with the same requirement that the value be a non-null
                // Boolean.
                this.state.setValue(!((Boolean) state.getValue()).booleanValue());
                return Unit.INSTANCE;
            case 21:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 22:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 23:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 24:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 25:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 26:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 27:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 28: {
                List cities = CityPickerKt.CITIES;
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            // Any kind above 28 or below 0 lands here and sets the state true.
            default: {
                List cities = CityPickerKt.CITIES;
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Builds kind 24, so each invoke sets the state to true.
     */
    public BooleanStateAction(WorkDetailViewModel viewModel, Context context, MutableState state) {
        this.kind = 24;
        this.state = state;
    }
}
