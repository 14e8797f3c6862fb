package k5;

/** Hash step of generated hashCode methods: adds a field's hash to the running value, then multiplies. */
public final class TextUtils2 {
    private TextUtils2() {}

    public static int combineHash(int acc, int multiplier, Object value) {
        return (acc + value.hashCode()) * multiplier;
    }
}
