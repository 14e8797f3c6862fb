package app.event;

import com.ixrolin.xiang.data.dto.CityDto;

import androidx.compose.runtime.MutableState;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Adds or removes a city's id in the selected-city set held by the state.
public final class CityToggleAction implements Function0 {
    public final int kind;
    public final CityDto city;
    public final boolean selected;
    public final MutableState state;

    public CityToggleAction(CityDto city, boolean selected, MutableState state, int kind) {
        this.kind = kind;
        this.city = city;
        this.selected = selected;
        this.state = state;
    }

    @Override
    public Object invoke() {
        Unit unit = Unit.INSTANCE;
        // All four kinds behave the same, so kind only tells instances apart.
        switch (this.kind) {
            case 0:
                // The state value is cast to a Set of city ids, so any other non-null value throws
                // ClassCastException. The state is then set to whatever toggleCityId returns for
                // the city id and the selected flag.
                state.setValue(CityPickerKt.toggleCityId((Set<Integer>) state.getValue(), city.getId(), selected));
                return unit;
            case 1:
                state.setValue(CityPickerKt.toggleCityId((Set<Integer>) state.getValue(), city.getId(), selected));
                return unit;
            case 2:
                state.setValue(CityPickerKt.toggleCityId((Set<Integer>) state.getValue(), city.getId(), selected));
                return unit;
            default:
                state.setValue(CityPickerKt.toggleCityId((Set<Integer>) state.getValue(), city.getId(), selected));
                return unit;
        }
    }
}
