package app.event.ui;

import lambdas.ComposableLambda;

/**
 * Holds a single-entry lambda cache for {@link PromoLambdas#quickAccessCard}.
 */
public abstract class CachedLambdas3 {
    /**
     * Created once when the class loads and shared by every user.
     */
    public static final ComposableLambda lambdaCache =
            new ComposableLambda(false, 1051994424, PromoLambdas.quickAccessCard);
}
