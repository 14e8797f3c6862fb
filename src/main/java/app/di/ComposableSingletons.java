/*
 * Holds three g1.b_2 instances, one per SwitchingComposable constant, each built with false and
 * its own fixed int. SwitchingComposable's kind-1 body reuses firstLambda.
 */
package app.di;

public final class ComposableSingletons {


    public static final g1.b_2 firstLambda =
            new g1.b_2(false, -1021602869, SwitchingComposable.FIRST);

    public static final g1.b_2 secondLambda =
            new g1.b_2(false, -1449476560, SwitchingComposable.SECOND);

    public static final g1.b_2 thirdLambda =
            new g1.b_2(false, -337119966, SwitchingComposable.THIRD);
}
