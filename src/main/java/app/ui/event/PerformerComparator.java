/*
 * Orders EventPerformerDto values by the delegate comparator first. Only on a tie does it compare
 * a name that pickByLanguage picks from getNameZh, getNameEn and sortKey.
 */
package app.ui.event;

import com.ixrolin.xiang.data.dto.EventPerformerDto;

import java.util.Comparator;

public final class PerformerComparator implements Comparator {

    public final EventComparator delegate;
    public final String sortKey;

    public PerformerComparator(EventComparator delegate, String sortKey) {
        this.delegate = delegate;
        this.sortKey = sortKey;
    }

    @Override
    public int compare(Object a1, Object a2) {
        int result = delegate.compare(a1, a2);
        if (result != 0) return result;
        String w1 = app.util.EventTextKt.pickByLanguage(((EventPerformerDto) a1).getNameZh(), ((EventPerformerDto) a1).getNameEn(), sortKey, null);
        // A null pick becomes the empty string, so it sorts before any non-empty name.
        if (w1 == null) w1 = "";
        String w2 = app.util.EventTextKt.pickByLanguage(((EventPerformerDto) a2).getNameZh(), ((EventPerformerDto) a2).getNameEn(), sortKey, null);
        if (w2 == null) w2 = "";
        return w1.compareTo(w2);
    }
}
