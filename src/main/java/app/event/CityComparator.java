/*
 * Compares two objects in one of two ways chosen by $r8$classId. Selector 0 and the default case
 * compare CityDto values by a sort key, while selector 1 compares kotlin.Pair pairs by their first
 * component. In both cases the two strings go to re.e_2.k for the result.
 */
package app.event;

import com.ixrolin.xiang.data.dto.CityDto;

import java.util.Comparator;

public final class CityComparator implements Comparator {
    public final int $r8$classId;

    public CityComparator(int i) {
        this.$r8$classId = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0: {
                CityDto p0 = (CityDto) obj;
                // The key is slug, then nameZh, then an empty string, so no null key reaches
                // re.e_2.k. For example, slug null and nameZh "b" gives the key "b", and a city
                // with neither field set sorts by the empty key.
                String sortKey = p0.getSlug();
                String str = "";
                if (sortKey == null) {
                    sortKey = p0.getName_zh();
                    if (sortKey == null) {
                        sortKey = "";
                    }
                }
                CityDto p1 = (CityDto) obj2;
                String otherSortKey = p1.getSlug();
                if (otherSortKey != null || (otherSortKey = p1.getName_zh()) != null) {
                    str = otherSortKey;
                }
                return kotlin.comparisons.ComparisonsKt.compareValues(sortKey, str);
            }
            case 1:
                // Orders pairs by their first (string) component.
                return kotlin.comparisons.ComparisonsKt.compareValues((String) ((kotlin.Pair) obj).getFirst(), (String) ((kotlin.Pair) obj2).getFirst());
            // This case is identical to selector 0, so any selector other than 0 or 1 also gives
            // the city ordering.
            default: {
                CityDto p0 = (CityDto) obj;
                String sortKey = p0.getSlug();
                String str = "";
                if (sortKey == null) {
                    sortKey = p0.getName_zh();
                    if (sortKey == null) {
                        sortKey = "";
                    }
                }
                CityDto p1 = (CityDto) obj2;
                String otherSortKey = p1.getSlug();
                if (otherSortKey != null || (otherSortKey = p1.getName_zh()) != null) {
                    str = otherSortKey;
                }
                return kotlin.comparisons.ComparisonsKt.compareValues(sortKey, str);
            }
        }
    }
}
