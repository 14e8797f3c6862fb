/*
 * Wraps eight lambda bodies from CalendarComposables and EventScreenContent in g1.b_2 objects. The
 * static initializer builds them once, so every reader shares the same instances. Each wrapper
 * receives false, a fixed int key and its body.
 */
package app.event;

// Cached composable lambdas for the calendar city picker and event screens.
public abstract class ComposableLambdaCacheOne {
    public static final g1.b_2 fallbackLambda;
    public static final g1.b_2 cityLambda;
    public static final g1.b_2 cityTabLambda;
    public static final g1.b_2 tabLambda;
    public static final g1.b_2 dialogLambda;
    public static final g1.b_2 dialogMessageLambda;
    public static final g1.b_2 itemLambda;
    public static final g1.b_2 itemMessageLambda;

    static {
        fallbackLambda = new g1.b_2(false, 328694904, EventScreenContent.cancelTextButton);
        // cityLambda wraps index 0, the search placeholder. cityTabLambda, tabLambda and
        // dialogLambda wrap indices 1, 2 and 3: an icon, the domestic-tab text and the
        // overseas-tab text.
        cityLambda = new g1.b_2(false, 399120464, CalendarComposables.searchPlaceholderLambda);
        cityTabLambda = new g1.b_2(false, -637889937, CalendarComposables.domesticTabLambda);
        tabLambda = new g1.b_2(false, -1162881705, CalendarComposables.overseasTabLambda);
        dialogLambda = new g1.b_2(false, 1216388558, CalendarComposables.topBarLambda);
        dialogMessageLambda = new g1.b_2(false, -247002463, EventScreenContent.citiesEmptyItem);
        itemLambda = new g1.b_2(false, -349566079, EventScreenContent.mainlandSectionHeader);
        itemMessageLambda = new g1.b_2(false, -743969918, EventScreenContent.greaterChinaSectionHeader);
    }
}
