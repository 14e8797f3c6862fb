/*
 * Exposes the shared ShareUrlEvent instance as the constant DEFAULT.
 */
package app.input;

public abstract class TextInputDefaults {
    public static final ShareUrlEvent DEFAULT = ShareUrlEvent.INSTANCE;
}
