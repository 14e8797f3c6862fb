/*
 * Shares one ComposableLambdaImpl with a fixed key that wraps SignInButton.INSTANCE.
 */
package app.navigation;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class CompositionKeys {
    public static final ComposableLambdaImpl COMPOSITION_KEY = new ComposableLambdaImpl(1922007275, false, SignInButton.INSTANCE);
}
