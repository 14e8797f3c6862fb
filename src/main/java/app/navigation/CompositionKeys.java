package app.navigation;

import composable.ComposableLambda;

public abstract class CompositionKeys {
    /**
     * Built once as a static, so every use shares this instance and its numeric key.
     */
    public static final ComposableLambda COMPOSITION_KEY = new ComposableLambda(false, 1922007275, SignInButton.INSTANCE);
}
