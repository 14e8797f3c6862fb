/*
 * Holds one shared ComposableLambdaImpl wrapping DefaultContent.block under a fixed key.
 */
package app.badge;

public abstract class Defaults {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl defaultState = new androidx.compose.runtime.internal.ComposableLambdaImpl(-713995568, false, DefaultContent.block);
}
