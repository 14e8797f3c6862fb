package app.ui;

public abstract class NavSpecsPrimary {
    /**
     * Pairs a spec wrapping LazyItemContent.itemLayout with one wrapping BackButtonContent kind 0.
     */
    public static final g1.b_2 backSpec = new g1.b_2(false, -1356299882, LazyItemContent.itemLayout);
    public static final g1.b_2 forwardSpec = new g1.b_2(false, -537927762, BackButtonContent.variant0);
}
