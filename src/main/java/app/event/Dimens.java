/*
 * Holds four fixed spacing values, 20, 28, 32 and 36, set once in the static initializer.
 */
package app.event;

public abstract class Dimens {
    public static final float SmallSpacing;
    public static final float MediumSpacing;
    public static final float LargeSpacing;
    public static final float ExtraLargeSpacing;

    static {
        SmallSpacing = 20;
        MediumSpacing = 28;
        LargeSpacing = 32;
        ExtraLargeSpacing = 36;
    }
}
