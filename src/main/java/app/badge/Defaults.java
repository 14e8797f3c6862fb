package app.badge;

public abstract class Defaults {
    /**
     * Created once when Defaults initializes, then shared by every reader.
     */
    public static final g1.b_2 defaultState = new g1.b_2(false, -713995568, DefaultContent.block);
}
