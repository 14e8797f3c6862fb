/*
 * Builds a lookup table from ExploreItemKind ordinals to the numbers 1 to 5, so a switch can
 * branch on a fixed case number.
 */
package app.person.ui;

import app.explore.ExploreItemKind;

// Maps EntityType ordinals to the case indices used by switch statements.
public abstract class LevelSwitchMap {
    public static final int[] $SwitchMap$catalog$EntityType;

    static {
        // The table is sized to all constants, and any ordinal left unset reads 0. A constant
        // absent at run time is skipped by its NoSuchFieldError catch; for example, without
        // Rejected, that slot would stay 0.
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
