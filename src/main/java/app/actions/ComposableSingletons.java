package app.actions;

/**
 * Three g1.b_2 wrappers built once at class load, each pairing a fixed int with a shared static
 * content instance.
 */
public abstract class ComposableSingletons {

    public static final g1.b_2 lambda1;
    public static final g1.b_2 lambda2;
    public static final g1.b_2 lambda3;

    static {
        CommentButtons deleteButtonItem = CommentButtons.deleteButtonItem;
        lambda1 = new g1.b_2(false, 2020181996, deleteButtonItem);
        CommentButtons cancelButtonItem = CommentButtons.cancelButtonItem;
        lambda2 = new g1.b_2(false, -1294034518, cancelButtonItem);
        ScreenContent deleteConfirmItem = ScreenContent.deleteConfirmContent;
        lambda3 = new g1.b_2(false, 1255065989, deleteConfirmItem);
    }
}
