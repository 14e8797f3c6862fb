/*
 * Orders EventDto or CityDto values by one of four rules chosen by order: 0 and 1 by event date, 2
 * by slug, and any other value by position in the default city list.
 */
package app.event.ui;

import com.ixrolin.xiang.data.dto.CityDto;
import com.ixrolin.xiang.data.dto.EventDto;

import kotlin.comparisons.ComparisonsKt;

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
                // Ascending by event date, with nulls handled by compareValues.
                return ComparisonsKt.compareValues(ea.getEventDate(), eb.getEventDate());
            case 1:
                EventDto eb1 = (EventDto) b, ea1 = (EventDto) a;
                // The arguments are swapped to sort by date descending; because compareValues
                // ranks null lowest, null dates end up last.
                return ComparisonsKt.compareValues(eb1.getEventDate(), ea1.getEventDate());
            case 2:
                CityDto ca = (CityDto) a;
                String ka = ca.getSlug();
                // A null slug compares as the empty string, so it sorts before any non-empty slug.
                if (ka == null) ka = "";
                CityDto cb = (CityDto) b;
                String kb = cb.getSlug();
                if (kb == null) kb = "";
                return ComparisonsKt.compareValues(ka, kb);
            default:
                CityDto c1 = (CityDto) a;
                List defaults = RegionPickerKt.getDefaultCityNames();
                String s1 = c1.getSlug();
                if (s1 == null) s1 = "";
                int i1 = defaults.indexOf(s1);
                // Slugs missing from the default list get Integer.MAX_VALUE, so they sort after
                // every listed one and compare equal among themselves. For example, with defaults
                // [x, y], y maps to 1 and z to MAX, so y precedes z.
                Integer k1 = i1 == -1 ? Integer.MAX_VALUE : Integer.valueOf(i1);
                CityDto c2 = (CityDto) b;
                String s2 = c2.getSlug();
                if (s2 == null) s2 = "";
                int i2 = defaults.indexOf(s2);
                Integer k2 = i2 == -1 ? Integer.MAX_VALUE : Integer.valueOf(i2);
                return ComparisonsKt.compareValues(k1, k2);
        }
    }
}
