package app.event;

import com.ixrolin.xiang.data.dto.CityDto;

import java.util.List;
import java.util.Set;

// Adds or removes a city's id in the selected-city set held by the state.
public final class CityToggleAction implements dg.a_2 {
    public final int kind;
    public final CityDto city;
    public final boolean selected;
    public final y0.v0_2 state;

    public CityToggleAction(CityDto city, boolean selected, y0.v0_2 state, int kind) {
        this.kind = kind;
        this.city = city;
        this.selected = selected;
        this.state = state;
    }

    @Override
    public Object invoke() {
        int dispatch = this.kind;
        qf.x_2 unit = qf.x_2.a;
        boolean selected = this.selected;
        CityDto city = this.city;
        y0.v0_2 state = this.state;
        // All four kinds behave the same, so kind only tells instances apart.
        switch (dispatch) {
            case 0:
                List cityKeys = CityPickerKt.majorCityKeys;
                // The state value is cast to a Set of strings, so any other non-null value throws
                // ClassCastException. The state is then set to whatever toggleCityId returns for
                // the city id and the selected flag.
                state.setValue(CityPickerKt.toggleCityId((Set<String>) state.getValue(), city.id, selected));
                return unit;
            case 1:
                List cityKeys11 = CityPickerKt.majorCityKeys;
                state.setValue(CityPickerKt.toggleCityId((Set<String>) state.getValue(), city.id, selected));
                return unit;
            case 2:
                List cityKeys111 = CityPickerKt.majorCityKeys;
                state.setValue(CityPickerKt.toggleCityId((Set<String>) state.getValue(), city.id, selected));
                return unit;
            default:
                List cityKeys1111 = CityPickerKt.majorCityKeys;
                state.setValue(CityPickerKt.toggleCityId((Set<String>) state.getValue(), city.id, selected));
                return unit;
        }
    }
}
