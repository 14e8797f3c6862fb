package app.badge;

import com.ixrolin.xiang.data.dto.BadgeDto;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/**
 * All kinds compare the same way: whether earnedAt is non-empty, passing the second badge's result
 * first, which reverses compareValues' order.
 */
public final class BadgeNameComparator implements Comparator {
    public final int kind;

    public BadgeNameComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // A null earnedAt throws NullPointerException.
                return ComparisonsKt.compareValues(((BadgeDto) obj2).getEarnedAt().length() > 0, ((BadgeDto) obj).getEarnedAt().length() > 0);
            case 1:
                return ComparisonsKt.compareValues(((BadgeDto) obj2).getEarnedAt().length() > 0, ((BadgeDto) obj).getEarnedAt().length() > 0);
            default:
                return ComparisonsKt.compareValues(((BadgeDto) obj2).getEarnedAt().length() > 0, ((BadgeDto) obj).getEarnedAt().length() > 0);
        }
    }
}
