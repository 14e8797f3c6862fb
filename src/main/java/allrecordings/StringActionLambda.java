/*
 * Implements a coroutine block, run through SuspendLambda, that shows a fixed message on an
 * ErrorChannel. create copies the channel and message into a fresh instance bound to the given
 * continuation. invoke calls create and then runs invokeSuspend with Unit on that copy, so the
 * receiving instance is never itself resumed. All six variants behave the same; variant is only
 * carried into the copy.
 */
package allrecordings;

import app.compose.UiHelper;
import app.error.ErrorChannel;
import common.Unit;
import continuations.Continuation;
import coroutines.CoroutineScope;
import functions.ComposeFunction2;
import lambdas.SuspendLambda;

public final class StringActionLambda extends SuspendLambda implements ComposeFunction2 {
    /**
     * Carried into each copy by create; values 0 to 4 keep their number, and any other value
     * becomes 5.
     */
    public final int variant;
    /**
     * Message text passed unchanged to the channel; nothing here checks it for null or empty text.
     */
    public final String $actionMsg;
    public final ErrorChannel $actions;

    public StringActionLambda(ErrorChannel errorChannel, String str, Continuation continuation, int i) {
        // Passes 2 together with the continuation to the superclass; 2 matches the two parameters
        // invoke receives.
        super(2, continuation);
        this.variant = i;
        this.$actions = errorChannel;
        this.$actionMsg = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new StringActionLambda(this.$actions, this.$actionMsg, continuation, 0);
            case 1:
                return new StringActionLambda(this.$actions, this.$actionMsg, continuation, 1);
            case 2:
                return new StringActionLambda(this.$actions, this.$actionMsg, continuation, 2);
            case 3:
                return new StringActionLambda(this.$actions, this.$actionMsg, continuation, 3);
            case 4:
                return new StringActionLambda(this.$actions, this.$actionMsg, continuation, 4);
            default:
                return new StringActionLambda(this.$actions, this.$actionMsg, continuation, 5);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Continuation continuation = (Continuation) obj2;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        switch (i) {
            case 0:
                // A new copy per call binds each run to its own continuation instead of reusing
                // this instance.
                StringActionLambda stringActionLambda = (StringActionLambda) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                // invokeSuspend's result is discarded and Unit is returned directly, so the call
                // completes without suspending.
                stringActionLambda.invokeSuspend(unit);
                return unit;
            case 1:
                StringActionLambda stringActionLambda2 = (StringActionLambda) create(coroutineScope, continuation);
                Unit unit2 = Unit.INSTANCE;
                stringActionLambda2.invokeSuspend(unit2);
                return unit2;
            case 2:
                StringActionLambda stringActionLambda3 = (StringActionLambda) create(coroutineScope, continuation);
                Unit unit3 = Unit.INSTANCE;
                stringActionLambda3.invokeSuspend(unit3);
                return unit3;
            case 3:
                StringActionLambda stringActionLambda4 = (StringActionLambda) create(coroutineScope, continuation);
                Unit unit4 = Unit.INSTANCE;
                stringActionLambda4.invokeSuspend(unit4);
                return unit4;
            case 4:
                StringActionLambda stringActionLambda5 = (StringActionLambda) create(coroutineScope, continuation);
                Unit unit5 = Unit.INSTANCE;
                stringActionLambda5.invokeSuspend(unit5);
                return unit5;
            default:
                StringActionLambda stringActionLambda6 = (StringActionLambda) create(coroutineScope, continuation);
                Unit unit6 = Unit.INSTANCE;
                stringActionLambda6.invokeSuspend(unit6);
                return unit6;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                // obj is the value the coroutine resumes with, and it goes through
                // UiHelper.throwIfFailure before anything is shown; if that call throws, the
                // message never appears.
                UiHelper.throwIfFailure(obj);
                // Shows the stored message on the stored channel, with null for the two remaining
                // arguments.
                ErrorChannel.showWithActionDefault$default(this.$actions, this.$actionMsg, null, null, 14);
                return Unit.INSTANCE;
            case 1:
                UiHelper.throwIfFailure(obj);
                ErrorChannel.showWithActionDefault$default(this.$actions, this.$actionMsg, null, null, 14);
                return Unit.INSTANCE;
            case 2:
                UiHelper.throwIfFailure(obj);
                ErrorChannel.showWithActionDefault$default(this.$actions, this.$actionMsg, null, null, 14);
                return Unit.INSTANCE;
            case 3:
                UiHelper.throwIfFailure(obj);
                ErrorChannel.showWithActionDefault$default(this.$actions, this.$actionMsg, null, null, 14);
                return Unit.INSTANCE;
            case 4:
                UiHelper.throwIfFailure(obj);
                ErrorChannel.showWithActionDefault$default(this.$actions, this.$actionMsg, null, null, 14);
                return Unit.INSTANCE;
            default:
                UiHelper.throwIfFailure(obj);
                ErrorChannel.showWithActionDefault$default(this.$actions, this.$actionMsg, null, null, 14);
                return Unit.INSTANCE;
        }
    }
}
