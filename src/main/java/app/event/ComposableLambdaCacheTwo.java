/*
 * Builds four g1.b_2 wrappers around EventScreenContent bodies once in the static initializer.
 * Each gets false and a fixed int key, and the assignment order has no effect because none reads
 * another.
 */
package app.event;

// Cached composable lambdas for the event filter buttons.
public abstract class ComposableLambdaCacheTwo {
    public static final g1.b_2 buttonLambda;
    public static final g1.b_2 iconLambda;
    public static final g1.b_2 textLambda;
    public static final g1.b_2 titleLambda;

    static {
        titleLambda = new g1.b_2(false, -238895470, EventScreenContent.resetFilterTextButton);
        textLambda = new g1.b_2(false, -2028077313, EventScreenContent.confirmFilterButton);
        buttonLambda = new g1.b_2(false, 1122787222, EventScreenContent.confirmFilterTextButton);
        iconLambda = new g1.b_2(false, 1114788248, EventScreenContent.discardTextButton);
    }
}
