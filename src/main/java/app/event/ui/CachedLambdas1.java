package app.event.ui;

import lambdas.ComposableLambda;

/**
 * Holds a single-entry lambda cache for {@link ButtonContent#playContent}.
 */
public abstract class CachedLambdas1 {
    /**
     * Created once when the class loads and shared by every user.
     */
    public static final ComposableLambda lambdaCache =
            new ComposableLambda(false, 354557523, ButtonContent.playContent);
}
