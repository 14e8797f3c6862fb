package app.event.ui;

import lambdas.ComposableLambda;

/**
 * Holds a single-entry lambda cache for {@link PromoLambdas#retryButton}.
 */
public abstract class CachedLambdas6 {
    /**
     * Created once when the class loads and shared by every user.
     */
    public static final ComposableLambda lambdaCache =
            new ComposableLambda(false, -1369488555, PromoLambdas.retryButton);
}
