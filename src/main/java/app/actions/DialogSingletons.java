/*
 * Builds three composable lambda wrappers once, in the static initializer. They are built around
 * CommentButtons.commentItem and around the topBarContent and previewContent ScreenContent
 * singletons, so every reader of lambda1 to lambda3 gets the same object.
 */
package app.actions;

/**
 * Three androidx.compose.runtime.internal.ComposableLambdaImpl wrappers created at class load around the comment button and the top bar and
 * preview content instances.
 */
public abstract class DialogSingletons {

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda1;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda2;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda3;

    static {
        CommentButtons commentItemRef = CommentButtons.commentItem;
        lambda1 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1283200509, false, commentItemRef);
        // ScreenContent's static block has already created topBarContent and previewContent when
        // this field is read, so neither reference is null here.
        ScreenContent topBarRef = ScreenContent.topBarContent;
        lambda2 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-577477439, false, topBarRef);
        ScreenContent previewRef = ScreenContent.previewContent;
        lambda3 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-219008655, false, previewRef);
    }
}
