package app.event.ui;

import com.ixrolin.xiang.data.dto.CityDto;
import com.ixrolin.xiang.data.dto.EventDto;

import app.subscription.ScreensKt;

import java.util.Comparator;
import java.util.List;

/**
 * Comparator for events by date (ascending or descending) and for cities by slug or by
 * position in {@code RegionPicker.defaultCityNames}; the ctor arg picks the comparison mode.
 */
public final class SortComparator implements Comparator {
    public final int order;

    public SortComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (order) {
            case 0:
                EventDto ea = (EventDto) a, eb = (EventDto) b;
                // Ascending by event date, with nulls handled by compareNullable.
                return ScreensKt.compareNullable(ea.eventDate, eb.eventDate);
            case 1:
                EventDto eb1 = (EventDto) b, ea1 = (EventDto) a;
                // The operands are swapped, giving descending date order.
                return ScreensKt.compareNullable(eb1.eventDate, ea1.eventDate);
            case 2:
                CityDto ca = (CityDto) a;
                String ka = ca.slug;
                // A null slug compares as an empty string.
                if (ka == null) ka = "";
                CityDto cb = (CityDto) b;
                String kb = cb.slug;
                if (kb == null) kb = "";
                return ScreensKt.compareNullable(ka, kb);
            default:
                CityDto c1 = (CityDto) a;
                List defaults = RegionPicker.defaultCityNames;
                String s1 = c1.slug;
                if (s1 == null) s1 = "";
                int i1 = defaults.indexOf(s1);
                // Cities missing from defaultCityNames all get Integer.MAX_VALUE. They sort after
                // listed ones and tie with each other.
                Integer k1 = i1 == -1 ? Integer.MAX_VALUE : Integer.valueOf(i1);
                CityDto c2 = (CityDto) b;
                String s2 = c2.slug;
                if (s2 == null) s2 = "";
                int i2 = defaults.indexOf(s2);
                Integer k2 = i2 == -1 ? Integer.MAX_VALUE : Integer.valueOf(i2);
                return ScreensKt.compareNullable(k1, k2);
        }
    }
}
