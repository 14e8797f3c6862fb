/*
 * Builds three composable lambda wrappers once, in the static initializer, so each field is one
 * shared instance for the life of the class. Each wrapper is built around a singleton:
 * CommentButtons.deleteButtonItem, CommentButtons.cancelButtonItem or
 * ScreenContent.deleteConfirmContent.
 */
package app.actions;

/**
 * Three androidx.compose.runtime.internal.ComposableLambdaImpl wrappers built once at class load, each pairing a fixed int with a shared static
 * content instance.
 */
public abstract class ComposableSingletons {

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda1;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda2;
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl lambda3;

    static {
        // Reading the static field here makes the JVM initialize CommentButtons first, so the
        // singleton exists before it is wrapped.
        CommentButtons deleteButtonItem = CommentButtons.deleteButtonItem;
        lambda1 = new androidx.compose.runtime.internal.ComposableLambdaImpl(2020181996, false, deleteButtonItem);
        CommentButtons cancelButtonItem = CommentButtons.cancelButtonItem;
        lambda2 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1294034518, false, cancelButtonItem);
        ScreenContent deleteConfirmItem = ScreenContent.deleteConfirmContent;
        lambda3 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1255065989, false, deleteConfirmItem);
    }
}
