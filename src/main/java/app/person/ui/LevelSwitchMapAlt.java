package app.person.ui;

import catalog.EntityType;

// Maps EntityType ordinals to the case indices used by switch statements.
public abstract class LevelSwitchMapAlt {
    /**
     * Same contents as LevelSwitchMap but a separate array, so a change to one table does not
     * change the other.
     */
    public static final int[] $SwitchMap$catalog$EntityType;

    static {
        // Ordinals left unset, including missing constants caught below, stay 0 and match no case.
        int[] is = new int[EntityType.values().length];
        try {
            is[EntityType.Work.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[EntityType.Composer.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[EntityType.Performer.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[EntityType.Rejected.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[EntityType.EventCode.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$catalog$EntityType = is;
    }
}
