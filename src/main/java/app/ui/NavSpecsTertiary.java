package app.ui;

public abstract class NavSpecsTertiary {
    /**
     * Pairs a spec wrapping LazyItemContent.itemLayoutLazy with one wrapping BackButtonContent
     * kind 2.
     */
    public static final g1.b_2 backSpec = new g1.b_2(false, -1269004845, LazyItemContent.itemLayoutLazy);
    public static final g1.b_2 forwardSpec = new g1.b_2(false, -92096027, BackButtonContent.variant2);
}
