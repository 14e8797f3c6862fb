/*
 * Builds the same ordinal table as LevelSwitchMap, mapping Work to 1, Composer to 2, Performer to
 * 3, Rejected to 4 and EventCode to 5.
 */
package app.person.ui;

import app.explore.ExploreItemKind;

// Maps EntityType ordinals to the case indices used by switch statements.
public abstract class LevelSwitchMapAlt {
    public static final int[] $SwitchMap$catalog$EntityType;

    static {
        // Each assignment is guarded on its own, so one missing constant leaves only its slot at 0
        // while the rest are still filled.
        int[] is = new int[ExploreItemKind.values().length];
        try {
            is[ExploreItemKind.Work.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ExploreItemKind.Composer.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ExploreItemKind.Performer.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[ExploreItemKind.Rejected.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[ExploreItemKind.EventCode.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$catalog$EntityType = is;
    }
}
