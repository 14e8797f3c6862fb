/*
 * Holds six g1.b_2 specs, each built from false, a fixed int and a content instance. The instances
 * are kinds 3 to 6 of BackButtonContent and the two LazyItemContent spacers.
 */
package app.ui;

public abstract class NavSpecsBundle {
    public static final g1.b_2 spec0 = new g1.b_2(false, -1687395885, BackButtonContent.variant3);
    public static final g1.b_2 spec1 = new g1.b_2(false, 1732796106, BackButtonContent.variant4);
    public static final g1.b_2 spec2 = new g1.b_2(false, 2070169372, LazyItemContent.spacer56);
    public static final g1.b_2 spec3 = new g1.b_2(false, 450371300, LazyItemContent.spacer48);
    public static final g1.b_2 spec4 = new g1.b_2(false, 1347774256, BackButtonContent.variant5);
    public static final g1.b_2 spec5 = new g1.b_2(false, -1581458017, BackButtonContent.variant6);
}
