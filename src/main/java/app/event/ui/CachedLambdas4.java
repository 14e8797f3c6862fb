/*
 * Builds three ComposableLambda constants, each with false and a fixed integer, wrapping
 * PromoLambdas.cancelButton, ButtonContent.redeemContent and ButtonContent.promoContent;
 * PlayPauseContent uses playLambda as its button content.
 */
package app.event.ui;

import lambdas.ComposableLambda;

/**
 * Holds the {@code ComposableLambda}s wrapping {@link PromoLambdas#cancelButton},
 * {@link ButtonContent#redeemContent} and {@link ButtonContent#promoContent}.
 */
public abstract class CachedLambdas4 {
    public static final ComposableLambda playLambda =
            new ComposableLambda(false, 2102542054, PromoLambdas.cancelButton);

    public static final ComposableLambda pauseLambda =
            new ComposableLambda(false, 374302721, ButtonContent.redeemContent);

    public static final ComposableLambda stopLambda =
            new ComposableLambda(false, 120612497, ButtonContent.promoContent);
}
