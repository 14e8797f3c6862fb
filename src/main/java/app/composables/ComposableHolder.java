/*
 * Holds one shared ComposableLambdaImpl, created at class load, wrapping DefaultContent.INSTANCE.
 */
package app.composables;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableHolder {
    public static final ComposableLambdaImpl DEFAULT_LAMBDA = new ComposableLambdaImpl(-1343480102, false, DefaultContent.INSTANCE);
}
