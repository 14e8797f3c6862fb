package app.composables;

import composable.ComposableLambda;

public abstract class ComposableHolder {
    /**
     * Created once when the class is initialised and shared by every use.
     */
    public static final ComposableLambda DEFAULT_LAMBDA = new ComposableLambda(false, -1343480102, DefaultContent.INSTANCE);
}
