/*
 * Explore lenses, each pairing a string resource for its label with a lookup key.
 * ExploreLensCompanion maps keys back to constants.
 */
package app.explore;

import com.ixrolin.xiang.cn.R;

public enum ExploreLens {
    Period(R.string.composer_explore_lens_period, "period"),
    Genre(R.string.composer_explore_lens_genre, "genre"),
    /**
     * Cycle reuses the genre label resource, so these two lenses show the same text.
     */
    Cycle(R.string.composer_explore_lens_genre, "cycle"),
    Related(R.string.composer_explore_lens_related, "related");

    public static final ExploreLensCompanion Companion = new ExploreLensCompanion();
    public final String key;
    public final int labelRes;

    ExploreLens(int labelRes, String key) {
        this.key = key;
        this.labelRes = labelRes;
    }
}
