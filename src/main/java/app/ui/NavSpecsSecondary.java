package app.ui;

public abstract class NavSpecsSecondary {
    /**
     * Pairs a spec wrapping LazyItemContent.itemLayoutAlt with one wrapping BackButtonContent kind
     * 1.
     */
    public static final g1.b_2 backSpec = new g1.b_2(false, 1977312344, LazyItemContent.itemLayoutAlt);
    public static final g1.b_2 forwardSpec = new g1.b_2(false, 751722096, BackButtonContent.variant1);
}
