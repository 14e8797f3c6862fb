package app.actions;

/**
 * Three g1.b_2 wrappers created at class load around the comment button and the top bar and
 * preview content instances.
 */
public abstract class DialogSingletons {

    public static final g1.b_2 lambda1;
    public static final g1.b_2 lambda2;
    public static final g1.b_2 lambda3;

    static {
        CommentButtons commentItemRef = CommentButtons.commentItem;
        lambda1 = new g1.b_2(false, -1283200509, commentItemRef);
        ScreenContent topBarRef = ScreenContent.topBarContent;
        lambda2 = new g1.b_2(false, -577477439, topBarRef);
        ScreenContent previewRef = ScreenContent.previewContent;
        lambda3 = new g1.b_2(false, -219008655, previewRef);
    }
}
