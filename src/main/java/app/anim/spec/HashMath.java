package app.anim.spec;

/** Hash step of generated hashCode methods for an int field: adds it to the running value, then multiplies. */
public final class HashMath {
    private HashMath() {}

    public static int combineHash(int value, int acc, int multiplier) {
        return (acc + value) * multiplier;
    }
}
