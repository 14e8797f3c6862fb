/*
 * Converts a key string back into an ExploreLens constant.
 */
package app.explore;

public final class ExploreLensCompanion {
    public static ExploreLens fromKey(String key) {
        if (key != null) {
            // The switch on hashCode narrows the choice, and the equals check rejects any other
            // string that happens to share the same hash.
            switch (key.hashCode()) {
                case -991726143:
                    if (key.equals("period")) {
                        return ExploreLens.Period;
                    }
                    break;
                case 95131878:
                    if (key.equals("cycle")) {
                        return ExploreLens.Cycle;
                    }
                    break;
                case 98240899:
                    if (key.equals("genre")) {
                        return ExploreLens.Genre;
                    }
                    break;
            }
        }
        // A null key, or any key other than the three matched above, yields null.
        return null;
    }
}
