package app.person.ui;

import catalog.EntityType;

// Maps EntityType ordinals to the case indices used by switch statements.
public abstract class LevelSwitchMap {
    public static final int[] $SwitchMap$catalog$EntityType;

    static {
        // Sized to every constant. Ordinals left unset stay 0, and 0 matches no case.
        int[] is = new int[EntityType.values().length];
        // If a constant is missing at run time, its slot stays 0 and initialization goes on.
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
