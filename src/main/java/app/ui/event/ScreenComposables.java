/*
 * Keeps five g1.b_2 instances that are created once when the class loads. Each one pairs false and
 * a fixed int with one lambda object from this package, so every read of a field returns the same
 * object.
 */
package app.ui.event;

/**
 * Holds cached composable lambda instances.
 */
public abstract class ScreenComposables {

    public static final g1.b_2 scrimLambda =
        new g1.b_2(false, -1432012294, ComposeLambda.SCRIM_LAMBDA);

    public static final g1.b_2 emptyStateLambda =
        new g1.b_2(false, 1504194912, RetryButtonContent.instance);

    public static final g1.b_2 bottomBarLambda =
        new g1.b_2(false, -623514526, ComposeLambda.CLOSE_BUTTON_LAMBDA);

    public static final g1.b_2 overlayLambda =
        new g1.b_2(false, -1726423689,
            new PlaceholderSlot(0));

    public static final g1.b_2 titleLambda =
        new g1.b_2(false, 1225735553,
            new PlaceholderSlot(1));
}
