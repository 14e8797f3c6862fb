package app.event.ui;

import lambdas.ComposableLambda;

/**
 * Holds a single-entry {@code ComposableLambda} cache for {@link PromoLambdas#offlineBanner}.
 */
public abstract class CachedLambdas2 {
    /**
     * Created once when the class loads and shared by every user.
     */
    public static final ComposableLambda lambdaCache =
            new ComposableLambda(false, 265160127, PromoLambdas.offlineBanner);
}
