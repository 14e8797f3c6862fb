/*
 * Builds five g1.b_2 wrappers once in the static initializer; each gets false, a fixed int key and
 * a body.
 */
package app.event;

// Cached composable lambdas for the placeholder item and the hide-event dialog.
public abstract class ComposableLambdaCacheThree {
    public static final g1.b_2 placeholderLambda;
    public static final g1.b_2 profileLambda;
    public static final g1.b_2 followersLambda;
    public static final g1.b_2 closeLambda;
    public static final g1.b_2 retryLambda;

    static {
        placeholderLambda = new g1.b_2(false, 96636610, PlaceholderItemLambda.INSTANCE);
        profileLambda = new g1.b_2(false, 109700694, EventScreenContent.hideEventTextButton);
        followersLambda = new g1.b_2(false, -138267500, EventScreenContent.dismissTextButton);
        // closeLambda and retryLambda wrap indices 4 and 5, which render the hide-confirm title
        // and message text.
        closeLambda = new g1.b_2(false, -1075012689, CalendarComposables.hideTitleLambda);
        retryLambda = new g1.b_2(false, 948486862, CalendarComposables.hideMessageLambda);
    }
}
