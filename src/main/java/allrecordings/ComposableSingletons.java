/*
 * Builds three ComposableLambda constants once, when the class is initialized: the title-bar and
 * back-button ScreenContentLambda singletons and RetryButton.INSTANCE, each wrapped with false and
 * its own fixed integer.
 */
package allrecordings;

import composable.ComposableLambda;

public abstract class ComposableSingletons {
    public static final ComposableLambda TITLE_BAR_LAMBDA;
    public static final ComposableLambda BACK_BUTTON_LAMBDA;
    public static final ComposableLambda FALLBACK_LAMBDA;

    static {
        ScreenContentLambda titleBar = ScreenContentLambda.TITLE_BAR;
        TITLE_BAR_LAMBDA = new ComposableLambda(false, 865553599, titleBar);
        ScreenContentLambda backButton = ScreenContentLambda.BACK_BUTTON;
        BACK_BUTTON_LAMBDA = new ComposableLambda(false, 1163785152, backButton);
        FALLBACK_LAMBDA = new ComposableLambda(false, -995984274, RetryButton.INSTANCE);
    }
}
