/*
 * Compares two objects in one of two ways chosen by kind. Kind 0 and the default case
 * compare CityDto values by a sort key, while kind 1 compares kotlin.Pair pairs by their first
 * component. In both cases the two strings go to compareValues for the result.
 */
package app.event;

import com.ixrolin.xiang.data.dto.CityDto;

import java.util.Comparator;

public final class CityComparator implements Comparator {
    public final int kind;

    public CityComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 0: {
                CityDto city = (CityDto) a;
                // The key is slug, then nameZh, then an empty string, so no null key reaches
                // compareValues. For example, slug null and nameZh "b" gives the key "b", and a city
                // with neither field set sorts by the empty key.
                String sortKey = city.getSlug();
                String otherKey = "";
                if (sortKey == null) {
                    sortKey = city.getName_zh();
                    if (sortKey == null) {
                        sortKey = "";
                    }
                }
                CityDto otherCity = (CityDto) b;
                String otherSortKey = otherCity.getSlug();
                if (otherSortKey != null || (otherSortKey = otherCity.getName_zh()) != null) {
                    otherKey = otherSortKey;
                }
                return kotlin.comparisons.ComparisonsKt.compareValues(sortKey, otherKey);
            }
            case 1:
                // Orders pairs by their first (string) component.
                return kotlin.comparisons.ComparisonsKt.compareValues((String) ((kotlin.Pair) a).getFirst(), (String) ((kotlin.Pair) b).getFirst());
            // This case is identical to kind 0, so any kind other than 0 or 1 also gives
            // the city ordering.
            default: {
                CityDto city = (CityDto) a;
                String sortKey = city.getSlug();
                String otherKey = "";
                if (sortKey == null) {
                    sortKey = city.getName_zh();
                    if (sortKey == null) {
                        sortKey = "";
                    }
                }
                CityDto otherCity = (CityDto) b;
                String otherSortKey = otherCity.getSlug();
                if (otherSortKey != null || (otherSortKey = otherCity.getName_zh()) != null) {
                    otherKey = otherSortKey;
                }
                return kotlin.comparisons.ComparisonsKt.compareValues(sortKey, otherKey);
            }
        }
    }
}
