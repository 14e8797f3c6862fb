/*
 * Action that, each time it is invoked, starts a new coroutine in the captured scope running a
 * FractionAnimationBlock built from spec, startFraction and onStart, then returns at once.
 */
package app.playback2;

import app.anim.block.FractionAnimationBlock;
import app.anim.spec.AnimationSpec;
import app.coroutine.launch.CoroutineLauncher;
import app.coroutine.scope.CoroutineScope;
import app.functions.Action;
import app.util.Unit;

public final class LaunchLambda implements Action {
    public final CoroutineScope scope;
    public final AnimationSpec spec;
    public final float startFraction;
    public final Action onStart;

    public LaunchLambda(CoroutineScope scope, AnimationSpec spec, float startFraction, Action onStart) {
        this.scope = scope;
        this.spec = spec;
        this.startFraction = startFraction;
        this.onStart = onStart;
    }

    @Override
    public final Object invoke() {
        // A fresh block is built on every call, so two quick invocations start two independent
        // coroutines, and invoke waits for neither.
        FractionAnimationBlock block = new FractionAnimationBlock(spec, startFraction, onStart, null, 1);
        CoroutineLauncher.launch(scope, null, null, block, 3);
        return Unit.INSTANCE;
    }
}
