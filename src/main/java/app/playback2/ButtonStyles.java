/*
 * Builds four ComposableLambda constants once, in the static initializer, each wrapping a shared
 * IndexedAction instance together with false and its own fixed integer key.
 */
package app.playback2;

import app.compose.lambda.ComposableLambda;

public abstract class ButtonStyles {
    public static final ComposableLambda primaryStyle;
    public static final ComposableLambda secondaryStyle;
    public static final ComposableLambda accentStyle;
    public static final ComposableLambda mutedStyle;

    static {
        // Reading IndexedAction's static fields here means IndexedAction is initialised before any
        // of these lambdas exist.
        IndexedAction primary = IndexedAction.primary;
        primaryStyle = new ComposableLambda(false, -1259920706, primary);

        IndexedAction secondary = IndexedAction.secondary;
        secondaryStyle = new ComposableLambda(false, 781691505, secondary);

        IndexedAction accent = IndexedAction.accent;
        accentStyle = new ComposableLambda(false, -193868790, accent);

        IndexedAction muted = IndexedAction.muted;
        mutedStyle = new ComposableLambda(false, -1491343241, muted);
    }
}
