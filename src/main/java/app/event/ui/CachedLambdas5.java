package app.event.ui;

import lambdas.ComposableLambda;

/**
 * Holds a single-entry lambda cache for {@link ButtonContent#miscContent}.
 */
public abstract class CachedLambdas5 {
    /**
     * Created once when the class loads and shared by every user.
     */
    public static final ComposableLambda lambdaCache =
            new ComposableLambda(false, -718636038, ButtonContent.miscContent);
}
